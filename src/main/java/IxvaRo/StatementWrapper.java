/*
 * Forwards each java.sql.Statement method to another Statement given at construction, so a
 * subclass can override just the calls it changes and inherit the rest. unwrap and isWrapperFor
 * first check the wrapper itself before asking the delegate.
 */
package IxvaRo;

import java.sql.*;

/** A Statement that hands every call to the one it wraps. */
public class StatementWrapper implements Statement {
	/**
	 * The statement every call goes to; it is fixed at construction and never replaced.
	 */
	private final Statement delegate;

	/**
	 * The given statement is held as it is, so closing or changing it elsewhere shows through this
	 * wrapper.
	 */
	public StatementWrapper(Statement delegate) {
		this.delegate = delegate;
	}

	/**
	 * Returns this wrapper when it is an instance of the requested type, such as Statement.class
	 * or StatementWrapper.class, and otherwise asks the delegate, which decides what to return or
	 * throw.
	 */
	public <T> T unwrap(Class<T> a) throws SQLException { return a.isInstance(this) ? a.cast(this) : delegate.unwrap(a); }
	/**
	 * True when this wrapper already is of type a, else whatever the delegate answers; this
	 * mirrors unwrap so the two agree.
	 */
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this) || delegate.isWrapperFor(a); }
	public void addBatch(String a) throws SQLException { delegate.addBatch(a); }
	public void cancel() throws SQLException { delegate.cancel(); }
	public void clearBatch() throws SQLException { delegate.clearBatch(); }
	public void clearWarnings() throws SQLException { delegate.clearWarnings(); }
	/**
	 * Closes the delegate; the wrapper holds no state of its own, so isClosed reports the
	 * delegate's state.
	 */
	public void close() throws SQLException { delegate.close(); }
	public void closeOnCompletion() throws SQLException { delegate.closeOnCompletion(); }
	public boolean execute(String a, int[] b) throws SQLException { return delegate.execute(a, b); }
	public boolean execute(String a, String[] b) throws SQLException { return delegate.execute(a, b); }
	public boolean execute(String a, int b) throws SQLException { return delegate.execute(a, b); }
	public boolean execute(String a) throws SQLException { return delegate.execute(a); }
	public int[] executeBatch() throws SQLException { return delegate.executeBatch(); }
	/**
	 * Result sets, counts and key sets come back as the delegate returns them, without being
	 * wrapped.
	 */
	public ResultSet executeQuery(String a) throws SQLException { return delegate.executeQuery(a); }
	public int executeUpdate(String a, int[] b) throws SQLException { return delegate.executeUpdate(a, b); }
	public int executeUpdate(String a, String[] b) throws SQLException { return delegate.executeUpdate(a, b); }
	public int executeUpdate(String a, int b) throws SQLException { return delegate.executeUpdate(a, b); }
	public int executeUpdate(String a) throws SQLException { return delegate.executeUpdate(a); }
	public Connection getConnection() throws SQLException { return delegate.getConnection(); }
	public int getFetchDirection() throws SQLException { return delegate.getFetchDirection(); }
	public int getFetchSize() throws SQLException { return delegate.getFetchSize(); }
	public ResultSet getGeneratedKeys() throws SQLException { return delegate.getGeneratedKeys(); }
	public int getMaxFieldSize() throws SQLException { return delegate.getMaxFieldSize(); }
	public int getMaxRows() throws SQLException { return delegate.getMaxRows(); }
	public boolean getMoreResults() throws SQLException { return delegate.getMoreResults(); }
	public boolean getMoreResults(int a) throws SQLException { return delegate.getMoreResults(a); }
	public int getQueryTimeout() throws SQLException { return delegate.getQueryTimeout(); }
	public ResultSet getResultSet() throws SQLException { return delegate.getResultSet(); }
	public int getResultSetConcurrency() throws SQLException { return delegate.getResultSetConcurrency(); }
	public int getResultSetHoldability() throws SQLException { return delegate.getResultSetHoldability(); }
	public int getResultSetType() throws SQLException { return delegate.getResultSetType(); }
	public int getUpdateCount() throws SQLException { return delegate.getUpdateCount(); }
	public SQLWarning getWarnings() throws SQLException { return delegate.getWarnings(); }
	public boolean isCloseOnCompletion() throws SQLException { return delegate.isCloseOnCompletion(); }
	public boolean isClosed() throws SQLException { return delegate.isClosed(); }
	public boolean isPoolable() throws SQLException { return delegate.isPoolable(); }
	public void setCursorName(String a) throws SQLException { delegate.setCursorName(a); }
	public void setEscapeProcessing(boolean a) throws SQLException { delegate.setEscapeProcessing(a); }
	public void setFetchDirection(int a) throws SQLException { delegate.setFetchDirection(a); }
	public void setFetchSize(int a) throws SQLException { delegate.setFetchSize(a); }
	public void setMaxFieldSize(int a) throws SQLException { delegate.setMaxFieldSize(a); }
	public void setMaxRows(int a) throws SQLException { delegate.setMaxRows(a); }
	public void setPoolable(boolean a) throws SQLException { delegate.setPoolable(a); }
	public void setQueryTimeout(int a) throws SQLException { delegate.setQueryTimeout(a); }
}
