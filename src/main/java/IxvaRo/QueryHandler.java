package IxvaRo;

/** The handler of a table query (op linkedinadoSelect). */
public interface QueryHandler extends StoredProcedure {
	/** The query text this handler runs, or null when it builds the request itself. */
	String loadQuery();
}
