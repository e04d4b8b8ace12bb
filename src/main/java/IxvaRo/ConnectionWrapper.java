package IxvaRo;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.sql.*;

/** A Connection that hands every call to the one it wraps. */
public class ConnectionWrapper implements Connection {
	private final Connection w;

	public ConnectionWrapper(Connection w) {
		this.w = w;
	}

	public <T> T unwrap(Class<T> a) throws SQLException { return a.isInstance(this) ? a.cast(this) : w.unwrap(a); }
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this) || w.isWrapperFor(a); }
	public void abort(Executor a) throws SQLException { w.abort(a); }
	public void clearWarnings() throws SQLException { w.clearWarnings(); }
	public void close() throws SQLException { w.close(); }
	public void commit() throws SQLException { w.commit(); }
	public Array createArrayOf(String a, Object[] b) throws SQLException { return w.createArrayOf(a, b); }
	public Blob createBlob() throws SQLException { return w.createBlob(); }
	public Clob createClob() throws SQLException { return w.createClob(); }
	public NClob createNClob() throws SQLException { return w.createNClob(); }
	public SQLXML createSQLXML() throws SQLException { return w.createSQLXML(); }
	public Statement createStatement() throws SQLException { return w.createStatement(); }
	public Statement createStatement(int a, int b, int c) throws SQLException { return w.createStatement(a, b, c); }
	public Statement createStatement(int a, int b) throws SQLException { return w.createStatement(a, b); }
	public Struct createStruct(String a, Object[] b) throws SQLException { return w.createStruct(a, b); }
	public boolean getAutoCommit() throws SQLException { return w.getAutoCommit(); }
	public String getCatalog() throws SQLException { return w.getCatalog(); }
	public Properties getClientInfo() throws SQLException { return w.getClientInfo(); }
	public String getClientInfo(String a) throws SQLException { return w.getClientInfo(a); }
	public int getHoldability() throws SQLException { return w.getHoldability(); }
	public DatabaseMetaData getMetaData() throws SQLException { return w.getMetaData(); }
	public int getNetworkTimeout() throws SQLException { return w.getNetworkTimeout(); }
	public String getSchema() throws SQLException { return w.getSchema(); }
	public int getTransactionIsolation() throws SQLException { return w.getTransactionIsolation(); }
	public Map<String,Class<?>> getTypeMap() throws SQLException { return w.getTypeMap(); }
	public SQLWarning getWarnings() throws SQLException { return w.getWarnings(); }
	public boolean isClosed() throws SQLException { return w.isClosed(); }
	public boolean isReadOnly() throws SQLException { return w.isReadOnly(); }
	public boolean isValid(int a) throws SQLException { return w.isValid(a); }
	public String nativeSQL(String a) throws SQLException { return w.nativeSQL(a); }
	public CallableStatement prepareCall(String a, int b, int c, int d) throws SQLException { return w.prepareCall(a, b, c, d); }
	public CallableStatement prepareCall(String a, int b, int c) throws SQLException { return w.prepareCall(a, b, c); }
	public CallableStatement prepareCall(String a) throws SQLException { return w.prepareCall(a); }
	public PreparedStatement prepareStatement(String a, int[] b) throws SQLException { return w.prepareStatement(a, b); }
	public PreparedStatement prepareStatement(String a, String[] b) throws SQLException { return w.prepareStatement(a, b); }
	public PreparedStatement prepareStatement(String a, int b, int c, int d) throws SQLException { return w.prepareStatement(a, b, c, d); }
	public PreparedStatement prepareStatement(String a, int b, int c) throws SQLException { return w.prepareStatement(a, b, c); }
	public PreparedStatement prepareStatement(String a, int b) throws SQLException { return w.prepareStatement(a, b); }
	public PreparedStatement prepareStatement(String a) throws SQLException { return w.prepareStatement(a); }
	public void releaseSavepoint(Savepoint a) throws SQLException { w.releaseSavepoint(a); }
	public void rollback() throws SQLException { w.rollback(); }
	public void rollback(Savepoint a) throws SQLException { w.rollback(a); }
	public void setAutoCommit(boolean a) throws SQLException { w.setAutoCommit(a); }
	public void setCatalog(String a) throws SQLException { w.setCatalog(a); }
	public void setClientInfo(String a, String b) throws SQLClientInfoException { w.setClientInfo(a, b); }
	public void setClientInfo(Properties a) throws SQLClientInfoException { w.setClientInfo(a); }
	public void setHoldability(int a) throws SQLException { w.setHoldability(a); }
	public void setNetworkTimeout(Executor a, int b) throws SQLException { w.setNetworkTimeout(a, b); }
	public void setReadOnly(boolean a) throws SQLException { w.setReadOnly(a); }
	public Savepoint setSavepoint() throws SQLException { return w.setSavepoint(); }
	public Savepoint setSavepoint(String a) throws SQLException { return w.setSavepoint(a); }
	public void setSchema(String a) throws SQLException { w.setSchema(a); }
	public void setTransactionIsolation(int a) throws SQLException { w.setTransactionIsolation(a); }
	public void setTypeMap(Map<String,Class<?>> a) throws SQLException { w.setTypeMap(a); }
}
