package IxvaRo;

import java.sql.SQLWarning;

/** What a query run gave: its status, its rows (null when it gives none) and the rows it changed (-1 when it gives rows). */
public class QueryResult {
	/**
	 * Only an Exception becomes the warning. Null or any other object leaves an earlier warning in
	 * place, and a second Exception replaces the first instead of chaining onto it.
	 */
	private final QueryStatus status;
	private final ResultCursor cursor;
	private final int updateCount;
	private SQLWarning warning;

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

	/** Keeps error (an Exception the query got past, or null) as the warning of its statement. */
	QueryResult withWarning(Object error) {
		if (error instanceof Exception)
			warning = new SQLWarning(((Exception) error).getMessage(), null, 0, (Exception) error);
		return this;
	}

	public SQLWarning getWarning() {
		return warning;
	}
}
