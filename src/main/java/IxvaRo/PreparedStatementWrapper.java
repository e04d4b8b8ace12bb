package IxvaRo;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Calendar;
import java.sql.*;

/** A PreparedStatement that hands every call to the one it wraps. */
public class PreparedStatementWrapper extends StatementWrapper implements PreparedStatement {
	/**
	 * Kept apart from the superclass's field so that PreparedStatement calls need no cast. Both
	 * refer to the same object.
	 */
	private final PreparedStatement delegate;

	public PreparedStatementWrapper(PreparedStatement delegate) {
		// The superclass handles the plain Statement calls on this same object.
		super(delegate);
		this.delegate = delegate;
	}

	/**
	 * Adds the parameters bound so far as one batch entry, so parameters must be set before this
	 * call.
	 */
	public void addBatch() throws SQLException { delegate.addBatch(); }
	public void clearParameters() throws SQLException { delegate.clearParameters(); }
	/**
	 * execute, executeQuery and executeUpdate run the prepared SQL with the bound parameters and
	 * take no SQL text.
	 */
	public boolean execute() throws SQLException { return delegate.execute(); }
	public ResultSet executeQuery() throws SQLException { return delegate.executeQuery(); }
	public int executeUpdate() throws SQLException { return delegate.executeUpdate(); }
	/**
	 * In JDBC this may be null when the driver cannot describe the result before execution.
	 */
	public ResultSetMetaData getMetaData() throws SQLException { return delegate.getMetaData(); }
	public ParameterMetaData getParameterMetaData() throws SQLException { return delegate.getParameterMetaData(); }
	/**
	 * Parameter indexes are 1-based, as in JDBC, and are passed on without any check here.
	 */
	public void setArray(int a, Array b) throws SQLException { delegate.setArray(a, b); }
	/**
	 * The int and long lengths are separate overloads, and each one goes to the matching overload
	 * of the delegate.
	 */
	public void setAsciiStream(int a, InputStream b, int c) throws SQLException { delegate.setAsciiStream(a, b, c); }
	public void setAsciiStream(int a, InputStream b, long c) throws SQLException { delegate.setAsciiStream(a, b, c); }
	public void setAsciiStream(int a, InputStream b) throws SQLException { delegate.setAsciiStream(a, b); }
	public void setBigDecimal(int a, BigDecimal b) throws SQLException { delegate.setBigDecimal(a, b); }
	public void setBinaryStream(int a, InputStream b, int c) throws SQLException { delegate.setBinaryStream(a, b, c); }
	public void setBinaryStream(int a, InputStream b, long c) throws SQLException { delegate.setBinaryStream(a, b, c); }
	public void setBinaryStream(int a, InputStream b) throws SQLException { delegate.setBinaryStream(a, b); }
	public void setBlob(int a, InputStream b, long c) throws SQLException { delegate.setBlob(a, b, c); }
	public void setBlob(int a, InputStream b) throws SQLException { delegate.setBlob(a, b); }
	public void setBlob(int a, Blob b) throws SQLException { delegate.setBlob(a, b); }
	public void setBoolean(int a, boolean b) throws SQLException { delegate.setBoolean(a, b); }
	public void setByte(int a, byte b) throws SQLException { delegate.setByte(a, b); }
	public void setBytes(int a, byte[] b) throws SQLException { delegate.setBytes(a, b); }
	public void setCharacterStream(int a, Reader b, int c) throws SQLException { delegate.setCharacterStream(a, b, c); }
	public void setCharacterStream(int a, Reader b, long c) throws SQLException { delegate.setCharacterStream(a, b, c); }
	public void setCharacterStream(int a, Reader b) throws SQLException { delegate.setCharacterStream(a, b); }
	public void setClob(int a, Reader b, long c) throws SQLException { delegate.setClob(a, b, c); }
	public void setClob(int a, Reader b) throws SQLException { delegate.setClob(a, b); }
	public void setClob(int a, Clob b) throws SQLException { delegate.setClob(a, b); }
	/**
	 * With a Calendar, the driver builds the value in that calendar's time zone. The same holds
	 * for setTime and setTimestamp.
	 */
	public void setDate(int a, Date b, Calendar c) throws SQLException { delegate.setDate(a, b, c); }
	public void setDate(int a, Date b) throws SQLException { delegate.setDate(a, b); }
	public void setDouble(int a, double b) throws SQLException { delegate.setDouble(a, b); }
	public void setFloat(int a, float b) throws SQLException { delegate.setFloat(a, b); }
	public void setInt(int a, int b) throws SQLException { delegate.setInt(a, b); }
	public void setLong(int a, long b) throws SQLException { delegate.setLong(a, b); }
	public void setNCharacterStream(int a, Reader b, long c) throws SQLException { delegate.setNCharacterStream(a, b, c); }
	public void setNCharacterStream(int a, Reader b) throws SQLException { delegate.setNCharacterStream(a, b); }
	public void setNClob(int a, Reader b, long c) throws SQLException { delegate.setNClob(a, b, c); }
	public void setNClob(int a, Reader b) throws SQLException { delegate.setNClob(a, b); }
	public void setNClob(int a, NClob b) throws SQLException { delegate.setNClob(a, b); }
	public void setNString(int a, String b) throws SQLException { delegate.setNString(a, b); }
	/**
	 * The type name form is used for user-defined and REF parameters.
	 */
	public void setNull(int a, int b, String c) throws SQLException { delegate.setNull(a, b, c); }
	public void setNull(int a, int b) throws SQLException { delegate.setNull(a, b); }
	/**
	 * c is the target SQL type and d the scale or length.
	 */
	public void setObject(int a, Object b, int c, int d) throws SQLException { delegate.setObject(a, b, c, d); }
	public void setObject(int a, Object b, int c) throws SQLException { delegate.setObject(a, b, c); }
	public void setObject(int a, Object b) throws SQLException { delegate.setObject(a, b); }
	public void setRef(int a, Ref b) throws SQLException { delegate.setRef(a, b); }
	public void setRowId(int a, RowId b) throws SQLException { delegate.setRowId(a, b); }
	public void setSQLXML(int a, SQLXML b) throws SQLException { delegate.setSQLXML(a, b); }
	public void setShort(int a, short b) throws SQLException { delegate.setShort(a, b); }
	public void setString(int a, String b) throws SQLException { delegate.setString(a, b); }
	public void setTime(int a, Time b, Calendar c) throws SQLException { delegate.setTime(a, b, c); }
	public void setTime(int a, Time b) throws SQLException { delegate.setTime(a, b); }
	public void setTimestamp(int a, Timestamp b, Calendar c) throws SQLException { delegate.setTimestamp(a, b, c); }
	public void setTimestamp(int a, Timestamp b) throws SQLException { delegate.setTimestamp(a, b); }
	public void setURL(int a, URL b) throws SQLException { delegate.setURL(a, b); }
	/**
	 * Deprecated in JDBC but still part of the interface, so it is still passed on.
	 */
	public void setUnicodeStream(int a, InputStream b, int c) throws SQLException { delegate.setUnicodeStream(a, b, c); }
}
