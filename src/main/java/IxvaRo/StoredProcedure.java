package IxvaRo;

/** Entry point of a procedure or query operation: runs it on one call context. */
public interface StoredProcedure {
	void execute(RestResponse context) throws ApiException;
}
