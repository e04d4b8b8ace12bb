package IxvaRo;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Calendar;
import java.util.Map;
import java.sql.*;

/** A CallableStatement that hands every call to the one it wraps. */
public class CallableStatementWrapper extends PreparedStatementWrapper implements CallableStatement {
	/**
	 * The same object that is passed to super, kept with its callable type so the callable-only
	 * methods below can reach it without a cast.
	 */
	private final CallableStatement delegate;

	public CallableStatementWrapper(CallableStatement delegate) {
		super(delegate);
		this.delegate = delegate;
	}

	/**
	 * Every method calls the delegate once with the same arguments and returns its result
	 * unchanged. SQLExceptions pass straight through, and nothing is cached here, so all statement
	 * state stays in the delegate.
	 */
	public Array getArray(String a) throws SQLException { return delegate.getArray(a); }
	public Array getArray(int a) throws SQLException { return delegate.getArray(a); }
	public BigDecimal getBigDecimal(String a) throws SQLException { return delegate.getBigDecimal(a); }
	/**
	 * The scale overload goes through with its scale b as given; the value is rounded or checked
	 * by the driver, not here.
	 */
	public BigDecimal getBigDecimal(int a, int b) throws SQLException { return delegate.getBigDecimal(a, b); }
	public BigDecimal getBigDecimal(int a) throws SQLException { return delegate.getBigDecimal(a); }
	/**
	 * Blob, Clob, Reader and other result objects are the delegate's own, not wrapped, so freeing
	 * or closing them acts on the driver's objects directly.
	 */
	public Blob getBlob(String a) throws SQLException { return delegate.getBlob(a); }
	public Blob getBlob(int a) throws SQLException { return delegate.getBlob(a); }
	public boolean getBoolean(String a) throws SQLException { return delegate.getBoolean(a); }
	public boolean getBoolean(int a) throws SQLException { return delegate.getBoolean(a); }
	public byte getByte(String a) throws SQLException { return delegate.getByte(a); }
	public byte getByte(int a) throws SQLException { return delegate.getByte(a); }
	public byte[] getBytes(String a) throws SQLException { return delegate.getBytes(a); }
	public byte[] getBytes(int a) throws SQLException { return delegate.getBytes(a); }
	public Reader getCharacterStream(String a) throws SQLException { return delegate.getCharacterStream(a); }
	public Reader getCharacterStream(int a) throws SQLException { return delegate.getCharacterStream(a); }
	public Clob getClob(String a) throws SQLException { return delegate.getClob(a); }
	public Clob getClob(int a) throws SQLException { return delegate.getClob(a); }
	/**
	 * The Calendar overloads hand the Calendar to the driver, which uses its time zone to build
	 * the value; without it the driver's default zone applies.
	 */
	public Date getDate(String a, Calendar b) throws SQLException { return delegate.getDate(a, b); }
	public Date getDate(String a) throws SQLException { return delegate.getDate(a); }
	public Date getDate(int a, Calendar b) throws SQLException { return delegate.getDate(a, b); }
	public Date getDate(int a) throws SQLException { return delegate.getDate(a); }
	public double getDouble(String a) throws SQLException { return delegate.getDouble(a); }
	public double getDouble(int a) throws SQLException { return delegate.getDouble(a); }
	public float getFloat(String a) throws SQLException { return delegate.getFloat(a); }
	public float getFloat(int a) throws SQLException { return delegate.getFloat(a); }
	public int getInt(String a) throws SQLException { return delegate.getInt(a); }
	public int getInt(int a) throws SQLException { return delegate.getInt(a); }
	public long getLong(String a) throws SQLException { return delegate.getLong(a); }
	public long getLong(int a) throws SQLException { return delegate.getLong(a); }
	public Reader getNCharacterStream(String a) throws SQLException { return delegate.getNCharacterStream(a); }
	public Reader getNCharacterStream(int a) throws SQLException { return delegate.getNCharacterStream(a); }
	public NClob getNClob(String a) throws SQLException { return delegate.getNClob(a); }
	public NClob getNClob(int a) throws SQLException { return delegate.getNClob(a); }
	public String getNString(String a) throws SQLException { return delegate.getNString(a); }
	public String getNString(int a) throws SQLException { return delegate.getNString(a); }
	/**
	 * The Class overloads leave the conversion to the driver; the Map overloads use the given type
	 * map instead of the connection's.
	 */
	public <T> T getObject(String a, Class<T> b) throws SQLException { return delegate.getObject(a, b); }
	public Object getObject(String a, Map<String,Class<?>> b) throws SQLException { return delegate.getObject(a, b); }
	public Object getObject(String a) throws SQLException { return delegate.getObject(a); }
	public <T> T getObject(int a, Class<T> b) throws SQLException { return delegate.getObject(a, b); }
	public Object getObject(int a, Map<String,Class<?>> b) throws SQLException { return delegate.getObject(a, b); }
	public Object getObject(int a) throws SQLException { return delegate.getObject(a); }
	public Ref getRef(String a) throws SQLException { return delegate.getRef(a); }
	public Ref getRef(int a) throws SQLException { return delegate.getRef(a); }
	public RowId getRowId(String a) throws SQLException { return delegate.getRowId(a); }
	public RowId getRowId(int a) throws SQLException { return delegate.getRowId(a); }
	public SQLXML getSQLXML(String a) throws SQLException { return delegate.getSQLXML(a); }
	public SQLXML getSQLXML(int a) throws SQLException { return delegate.getSQLXML(a); }
	public short getShort(String a) throws SQLException { return delegate.getShort(a); }
	public short getShort(int a) throws SQLException { return delegate.getShort(a); }
	public String getString(String a) throws SQLException { return delegate.getString(a); }
	public String getString(int a) throws SQLException { return delegate.getString(a); }
	public Time getTime(String a, Calendar b) throws SQLException { return delegate.getTime(a, b); }
	public Time getTime(String a) throws SQLException { return delegate.getTime(a); }
	public Time getTime(int a, Calendar b) throws SQLException { return delegate.getTime(a, b); }
	public Time getTime(int a) throws SQLException { return delegate.getTime(a); }
	public Timestamp getTimestamp(String a, Calendar b) throws SQLException { return delegate.getTimestamp(a, b); }
	public Timestamp getTimestamp(String a) throws SQLException { return delegate.getTimestamp(a); }
	public Timestamp getTimestamp(int a, Calendar b) throws SQLException { return delegate.getTimestamp(a, b); }
	public Timestamp getTimestamp(int a) throws SQLException { return delegate.getTimestamp(a); }
	public URL getURL(String a) throws SQLException { return delegate.getURL(a); }
	public URL getURL(int a) throws SQLException { return delegate.getURL(a); }
	/**
	 * Each registration goes to the delegate at once, so out parameters are registered in call
	 * order; JDBC requires this before execute.
	 */
	public void registerOutParameter(String a, int b, String c) throws SQLException { delegate.registerOutParameter(a, b, c); }
	public void registerOutParameter(String a, int b, int c) throws SQLException { delegate.registerOutParameter(a, b, c); }
	public void registerOutParameter(String a, int b) throws SQLException { delegate.registerOutParameter(a, b); }
	public void registerOutParameter(int a, int b, String c) throws SQLException { delegate.registerOutParameter(a, b, c); }
	public void registerOutParameter(int a, int b, int c) throws SQLException { delegate.registerOutParameter(a, b, c); }
	public void registerOutParameter(int a, int b) throws SQLException { delegate.registerOutParameter(a, b); }
	/**
	 * The int, long and no-length stream overloads stay separate, so each reaches the matching
	 * delegate overload and the driver sees the same length rules the caller chose.
	 */
	public void setAsciiStream(String a, InputStream b, int c) throws SQLException { delegate.setAsciiStream(a, b, c); }
	public void setAsciiStream(String a, InputStream b, long c) throws SQLException { delegate.setAsciiStream(a, b, c); }
	public void setAsciiStream(String a, InputStream b) throws SQLException { delegate.setAsciiStream(a, b); }
	public void setBigDecimal(String a, BigDecimal b) throws SQLException { delegate.setBigDecimal(a, b); }
	public void setBinaryStream(String a, InputStream b, int c) throws SQLException { delegate.setBinaryStream(a, b, c); }
	public void setBinaryStream(String a, InputStream b, long c) throws SQLException { delegate.setBinaryStream(a, b, c); }
	public void setBinaryStream(String a, InputStream b) throws SQLException { delegate.setBinaryStream(a, b); }
	/**
	 * The length c is handed to the driver as given.
	 */
	public void setBlob(String a, InputStream b, long c) throws SQLException { delegate.setBlob(a, b, c); }
	public void setBlob(String a, InputStream b) throws SQLException { delegate.setBlob(a, b); }
	public void setBlob(String a, Blob b) throws SQLException { delegate.setBlob(a, b); }
	public void setBoolean(String a, boolean b) throws SQLException { delegate.setBoolean(a, b); }
	public void setByte(String a, byte b) throws SQLException { delegate.setByte(a, b); }
	public void setBytes(String a, byte[] b) throws SQLException { delegate.setBytes(a, b); }
	public void setCharacterStream(String a, Reader b, int c) throws SQLException { delegate.setCharacterStream(a, b, c); }
	public void setCharacterStream(String a, Reader b, long c) throws SQLException { delegate.setCharacterStream(a, b, c); }
	public void setCharacterStream(String a, Reader b) throws SQLException { delegate.setCharacterStream(a, b); }
	public void setClob(String a, Reader b, long c) throws SQLException { delegate.setClob(a, b, c); }
	public void setClob(String a, Reader b) throws SQLException { delegate.setClob(a, b); }
	public void setClob(String a, Clob b) throws SQLException { delegate.setClob(a, b); }
	public void setDate(String a, Date b, Calendar c) throws SQLException { delegate.setDate(a, b, c); }
	public void setDate(String a, Date b) throws SQLException { delegate.setDate(a, b); }
	public void setDouble(String a, double b) throws SQLException { delegate.setDouble(a, b); }
	public void setFloat(String a, float b) throws SQLException { delegate.setFloat(a, b); }
	public void setInt(String a, int b) throws SQLException { delegate.setInt(a, b); }
	public void setLong(String a, long b) throws SQLException { delegate.setLong(a, b); }
	public void setNCharacterStream(String a, Reader b, long c) throws SQLException { delegate.setNCharacterStream(a, b, c); }
	public void setNCharacterStream(String a, Reader b) throws SQLException { delegate.setNCharacterStream(a, b); }
	public void setNClob(String a, Reader b, long c) throws SQLException { delegate.setNClob(a, b, c); }
	public void setNClob(String a, Reader b) throws SQLException { delegate.setNClob(a, b); }
	public void setNClob(String a, NClob b) throws SQLException { delegate.setNClob(a, b); }
	public void setNString(String a, String b) throws SQLException { delegate.setNString(a, b); }
	/**
	 * The typeName overload is for user-defined and REF parameters; the name goes to the driver
	 * unchanged.
	 */
	public void setNull(String a, int b, String c) throws SQLException { delegate.setNull(a, b, c); }
	public void setNull(String a, int b) throws SQLException { delegate.setNull(a, b); }
	/**
	 * d is the scale or length; c is a java.sql.Types code. Both pass through unchecked.
	 */
	public void setObject(String a, Object b, int c, int d) throws SQLException { delegate.setObject(a, b, c, d); }
	public void setObject(String a, Object b, int c) throws SQLException { delegate.setObject(a, b, c); }
	public void setObject(String a, Object b) throws SQLException { delegate.setObject(a, b); }
	public void setRowId(String a, RowId b) throws SQLException { delegate.setRowId(a, b); }
	public void setSQLXML(String a, SQLXML b) throws SQLException { delegate.setSQLXML(a, b); }
	public void setShort(String a, short b) throws SQLException { delegate.setShort(a, b); }
	public void setString(String a, String b) throws SQLException { delegate.setString(a, b); }
	public void setTime(String a, Time b, Calendar c) throws SQLException { delegate.setTime(a, b, c); }
	public void setTime(String a, Time b) throws SQLException { delegate.setTime(a, b); }
	public void setTimestamp(String a, Timestamp b, Calendar c) throws SQLException { delegate.setTimestamp(a, b, c); }
	public void setTimestamp(String a, Timestamp b) throws SQLException { delegate.setTimestamp(a, b); }
	public void setURL(String a, URL b) throws SQLException { delegate.setURL(a, b); }
	/**
	 * Reports on the last value read through the delegate. Because every getter above reads
	 * through that same delegate, this answers for the wrapper's last get call too.
	 */
	public boolean wasNull() throws SQLException { return delegate.wasNull(); }
}
