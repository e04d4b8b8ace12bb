package IxvaRo;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.sql.*;

/** A Connection that hands every call to the one it wraps. */
public class ConnectionWrapper implements Connection {
	/**
	 * Every call except unwrap and isWrapperFor goes to this connection; the wrapper keeps no
	 * state of its own.
	 */
	private final Connection delegate;

	public ConnectionWrapper(Connection delegate) {
		this.delegate = delegate;
	}

	/**
	 * Returns this wrapper whenever it is already an instance of a, so unwrap(Connection.class)
	 * gives the wrapper, not the driver's connection; only other types reach the delegate.
	 */
	public <T> T unwrap(Class<T> a) throws SQLException { return a.isInstance(this) ? a.cast(this) : delegate.unwrap(a); }
	/**
	 * Checks the wrapper's own type before asking the delegate.
	 */
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this) || delegate.isWrapperFor(a); }
	public void abort(Executor a) throws SQLException { delegate.abort(a); }
	public void clearWarnings() throws SQLException { delegate.clearWarnings(); }
	/**
	 * Closes the delegate itself; later calls reach a closed connection.
	 */
	public void close() throws SQLException { delegate.close(); }
	public void commit() throws SQLException { delegate.commit(); }
	public Array createArrayOf(String a, Object[] b) throws SQLException { return delegate.createArrayOf(a, b); }
	public Blob createBlob() throws SQLException { return delegate.createBlob(); }
	public Clob createClob() throws SQLException { return delegate.createClob(); }
	public NClob createNClob() throws SQLException { return delegate.createNClob(); }
	public SQLXML createSQLXML() throws SQLException { return delegate.createSQLXML(); }
	/**
	 * Statements come back from the delegate unwrapped, so their getConnection returns the
	 * delegate, not this wrapper.
	 */
	public Statement createStatement() throws SQLException { return delegate.createStatement(); }
	public Statement createStatement(int a, int b, int c) throws SQLException { return delegate.createStatement(a, b, c); }
	public Statement createStatement(int a, int b) throws SQLException { return delegate.createStatement(a, b); }
	public Struct createStruct(String a, Object[] b) throws SQLException { return delegate.createStruct(a, b); }
	public boolean getAutoCommit() throws SQLException { return delegate.getAutoCommit(); }
	public String getCatalog() throws SQLException { return delegate.getCatalog(); }
	public Properties getClientInfo() throws SQLException { return delegate.getClientInfo(); }
	public String getClientInfo(String a) throws SQLException { return delegate.getClientInfo(a); }
	public int getHoldability() throws SQLException { return delegate.getHoldability(); }
	/**
	 * Returns the delegate's metadata unwrapped; its getConnection also gives the delegate.
	 */
	public DatabaseMetaData getMetaData() throws SQLException { return delegate.getMetaData(); }
	public int getNetworkTimeout() throws SQLException { return delegate.getNetworkTimeout(); }
	public String getSchema() throws SQLException { return delegate.getSchema(); }
	public int getTransactionIsolation() throws SQLException { return delegate.getTransactionIsolation(); }
	public Map<String,Class<?>> getTypeMap() throws SQLException { return delegate.getTypeMap(); }
	public SQLWarning getWarnings() throws SQLException { return delegate.getWarnings(); }
	public boolean isClosed() throws SQLException { return delegate.isClosed(); }
	public boolean isReadOnly() throws SQLException { return delegate.isReadOnly(); }
	public boolean isValid(int a) throws SQLException { return delegate.isValid(a); }
	public String nativeSQL(String a) throws SQLException { return delegate.nativeSQL(a); }
	/**
	 * b, c and d are the ResultSet type, concurrency and holdability constants, passed through
	 * unchecked.
	 */
	public CallableStatement prepareCall(String a, int b, int c, int d) throws SQLException { return delegate.prepareCall(a, b, c, d); }
	public CallableStatement prepareCall(String a, int b, int c) throws SQLException { return delegate.prepareCall(a, b, c); }
	public CallableStatement prepareCall(String a) throws SQLException { return delegate.prepareCall(a); }
	public PreparedStatement prepareStatement(String a, int[] b) throws SQLException { return delegate.prepareStatement(a, b); }
	public PreparedStatement prepareStatement(String a, String[] b) throws SQLException { return delegate.prepareStatement(a, b); }
	public PreparedStatement prepareStatement(String a, int b, int c, int d) throws SQLException { return delegate.prepareStatement(a, b, c, d); }
	public PreparedStatement prepareStatement(String a, int b, int c) throws SQLException { return delegate.prepareStatement(a, b, c); }
	public PreparedStatement prepareStatement(String a, int b) throws SQLException { return delegate.prepareStatement(a, b); }
	public PreparedStatement prepareStatement(String a) throws SQLException { return delegate.prepareStatement(a); }
	public void releaseSavepoint(Savepoint a) throws SQLException { delegate.releaseSavepoint(a); }
	public void rollback() throws SQLException { delegate.rollback(); }
	public void rollback(Savepoint a) throws SQLException { delegate.rollback(a); }
	public void setAutoCommit(boolean a) throws SQLException { delegate.setAutoCommit(a); }
	public void setCatalog(String a) throws SQLException { delegate.setCatalog(a); }
	/**
	 * Declared with SQLClientInfoException, as in the Connection interface; the delegate's
	 * exception passes through as is.
	 */
	public void setClientInfo(String a, String b) throws SQLClientInfoException { delegate.setClientInfo(a, b); }
	public void setClientInfo(Properties a) throws SQLClientInfoException { delegate.setClientInfo(a); }
	public void setHoldability(int a) throws SQLException { delegate.setHoldability(a); }
	/**
	 * The executor and timeout in milliseconds go straight to the driver, which decides how they
	 * are used.
	 */
	public void setNetworkTimeout(Executor a, int b) throws SQLException { delegate.setNetworkTimeout(a, b); }
	public void setReadOnly(boolean a) throws SQLException { delegate.setReadOnly(a); }
	public Savepoint setSavepoint() throws SQLException { return delegate.setSavepoint(); }
	public Savepoint setSavepoint(String a) throws SQLException { return delegate.setSavepoint(a); }
	public void setSchema(String a) throws SQLException { delegate.setSchema(a); }
	public void setTransactionIsolation(int a) throws SQLException { delegate.setTransactionIsolation(a); }
	public void setTypeMap(Map<String,Class<?>> a) throws SQLException { delegate.setTypeMap(a); }
}
