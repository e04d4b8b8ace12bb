package IxvaRo;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.List;

/**
 * The driver's Statement: runs SQL through the connection's query engine and opens each result through
 * the connection's JDBCClassFactory. It extends a CallableStatementWrapper over
 * SQLExceptions.unsupported(CallableStatement.class), so it and the prepared and callable bases
 * above it implement only what the driver supports; every other method throws SQLFeatureNotSupportedException.
 */
public class StatementBase extends CallableStatementWrapper {
	protected final DriverConnection conn;
	/** The kind of statement, handed to the query engine: 1 prepared, 2 plain (LinkedInStatement). */
	protected final int kind;
	private final int type, concurrency, holdability;
	private int maxRows, fetchSize;
	private boolean closed, closeOnCompletion, poolable;
	private ResultSet result;
	private int updateCount = -1;

	public StatementBase(DriverConnection conn, int kind, int type, int concurrency, int holdability) throws SQLException {
		super(SQLExceptions.unsupported(CallableStatement.class));
		this.conn = conn;
		this.kind = kind;
		this.type = type;
		this.concurrency = concurrency;
		this.holdability = holdability;
	}

	protected void checkOpen() throws SQLException {
		if (closed)
			throw new SQLException("The statement is closed.");
	}

	/** Runs command with params (null for a plain statement); keeps its result set or its update count. */
	protected boolean run(SqlCommand command, List<StatementParameter> params) throws SQLException {
		checkOpen();
		closeResult();
		try {
			QueryResult r = conn.getQueryEngine().execute(new QueryOptions(command, kind, params, maxRows > 0 ? StringUtils.formatInt(maxRows) : null));
			updateCount = r.getUpdateCount();
			if (r.getCursor() != null)
				result = open(r.getCursor(), command.getCommandType() == CommandType.EXECUTE);
			return result != null;
		} catch (Exception e) {
			throw SQLExceptions.toSQLException(e);
		}
	}

	/** A result set over cursor (of a stored procedure's output when storedProcedure is set), owned by this statement. */
	private ResultSet open(ResultCursor cursor, boolean storedProcedure) throws SQLException {
		ResultSet rs = conn.createResultSet(cursor, storedProcedure);
		rs.unwrap(ResultSetBase.class).statement = this;
		return rs;
	}

	protected ResultSet resultOf(boolean hasResult) throws SQLException {
		if (!hasResult)
			throw new SQLException("The statement did not return a result set.");
		return result;
	}

	protected int updateCountOf(boolean hasResult) throws SQLException {
		if (hasResult)
			throw new SQLException("The statement returned a result set.");
		return updateCount;
	}

	private void closeResult() throws SQLException {
		if (result != null)
			result.close();
		result = null;
		updateCount = -1;
	}

	public boolean execute(String sql) throws SQLException {
		try {
			return run(new SqlCommand(sql), null);
		} catch (ApiException e) {
			throw SQLExceptions.toSQLException(e);
		}
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		return resultOf(execute(sql));
	}

	public int executeUpdate(String sql) throws SQLException {
		return updateCountOf(execute(sql));
	}

	public ResultSet getResultSet() throws SQLException {
		checkOpen();
		return result;
	}

	public int getUpdateCount() throws SQLException {
		checkOpen();
		return result == null ? updateCount : -1;
	}

	public boolean getMoreResults() throws SQLException {
		checkOpen();
		closeResult();
		return false;
	}

	public boolean getMoreResults(int current) throws SQLException {
		return getMoreResults();
	}

	public void close() throws SQLException {
		if (!closed)
			closeResult();
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	public Connection getConnection() throws SQLException {
		checkOpen();
		return conn;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int max) throws SQLException {
		if (max < 0)
			throw new SQLException("The row limit cannot be negative.");
		maxRows = max;
	}

	public int getFetchSize() {
		return fetchSize;
	}

	public void setFetchSize(int rows) {
		fetchSize = rows;
	}

	public int getFetchDirection() {
		return ResultSet.FETCH_FORWARD;
	}

	public int getResultSetType() throws SQLException {
		return type;
	}

	public int getResultSetConcurrency() {
		return concurrency;
	}

	public int getResultSetHoldability() {
		return holdability;
	}

	public void setPoolable(boolean poolable) {
		this.poolable = poolable;
	}

	public boolean isPoolable() {
		return poolable;
	}

	public void closeOnCompletion() {
		closeOnCompletion = true;
	}

	public boolean isCloseOnCompletion() {
		return closeOnCompletion;
	}

	public SQLWarning getWarnings() throws SQLException {
		checkOpen();
		return null;
	}

	public void clearWarnings() throws SQLException {
		checkOpen();
	}
}
