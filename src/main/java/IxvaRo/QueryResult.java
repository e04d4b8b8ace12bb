package IxvaRo;

/** What a query run gave: its status, its rows (null when it gives none) and the rows it changed (-1 when it gives rows). */
public class QueryResult {
	private final QueryStatus status;
	private final ResultCursor cursor;
	private final int updateCount;

	public QueryResult(QueryStatus status, ResultCursor cursor, int updateCount) {
		this.status = status;
		this.cursor = cursor;
		this.updateCount = updateCount;
	}

	public QueryStatus getStatus() {
		return status;
	}

	public ResultCursor getCursor() {
		return cursor;
	}

	public int getUpdateCount() {
		return updateCount;
	}
}
