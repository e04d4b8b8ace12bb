package IxvaRo;

/** Receives each row of a paged REST query. */
public interface RowListener {
	void processRow(ParameterMap row) throws ApiException;
}
