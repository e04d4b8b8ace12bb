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
	private final CallableStatement w;

	public CallableStatementWrapper(CallableStatement w) {
		super(w);
		this.w = w;
	}

	public Array getArray(String a) throws SQLException { return w.getArray(a); }
	public Array getArray(int a) throws SQLException { return w.getArray(a); }
	public BigDecimal getBigDecimal(String a) throws SQLException { return w.getBigDecimal(a); }
	public BigDecimal getBigDecimal(int a, int b) throws SQLException { return w.getBigDecimal(a, b); }
	public BigDecimal getBigDecimal(int a) throws SQLException { return w.getBigDecimal(a); }
	public Blob getBlob(String a) throws SQLException { return w.getBlob(a); }
	public Blob getBlob(int a) throws SQLException { return w.getBlob(a); }
	public boolean getBoolean(String a) throws SQLException { return w.getBoolean(a); }
	public boolean getBoolean(int a) throws SQLException { return w.getBoolean(a); }
	public byte getByte(String a) throws SQLException { return w.getByte(a); }
	public byte getByte(int a) throws SQLException { return w.getByte(a); }
	public byte[] getBytes(String a) throws SQLException { return w.getBytes(a); }
	public byte[] getBytes(int a) throws SQLException { return w.getBytes(a); }
	public Reader getCharacterStream(String a) throws SQLException { return w.getCharacterStream(a); }
	public Reader getCharacterStream(int a) throws SQLException { return w.getCharacterStream(a); }
	public Clob getClob(String a) throws SQLException { return w.getClob(a); }
	public Clob getClob(int a) throws SQLException { return w.getClob(a); }
	public Date getDate(String a, Calendar b) throws SQLException { return w.getDate(a, b); }
	public Date getDate(String a) throws SQLException { return w.getDate(a); }
	public Date getDate(int a, Calendar b) throws SQLException { return w.getDate(a, b); }
	public Date getDate(int a) throws SQLException { return w.getDate(a); }
	public double getDouble(String a) throws SQLException { return w.getDouble(a); }
	public double getDouble(int a) throws SQLException { return w.getDouble(a); }
	public float getFloat(String a) throws SQLException { return w.getFloat(a); }
	public float getFloat(int a) throws SQLException { return w.getFloat(a); }
	public int getInt(String a) throws SQLException { return w.getInt(a); }
	public int getInt(int a) throws SQLException { return w.getInt(a); }
	public long getLong(String a) throws SQLException { return w.getLong(a); }
	public long getLong(int a) throws SQLException { return w.getLong(a); }
	public Reader getNCharacterStream(String a) throws SQLException { return w.getNCharacterStream(a); }
	public Reader getNCharacterStream(int a) throws SQLException { return w.getNCharacterStream(a); }
	public NClob getNClob(String a) throws SQLException { return w.getNClob(a); }
	public NClob getNClob(int a) throws SQLException { return w.getNClob(a); }
	public String getNString(String a) throws SQLException { return w.getNString(a); }
	public String getNString(int a) throws SQLException { return w.getNString(a); }
	public <T> T getObject(String a, Class<T> b) throws SQLException { return w.getObject(a, b); }
	public Object getObject(String a, Map<String,Class<?>> b) throws SQLException { return w.getObject(a, b); }
	public Object getObject(String a) throws SQLException { return w.getObject(a); }
	public <T> T getObject(int a, Class<T> b) throws SQLException { return w.getObject(a, b); }
	public Object getObject(int a, Map<String,Class<?>> b) throws SQLException { return w.getObject(a, b); }
	public Object getObject(int a) throws SQLException { return w.getObject(a); }
	public Ref getRef(String a) throws SQLException { return w.getRef(a); }
	public Ref getRef(int a) throws SQLException { return w.getRef(a); }
	public RowId getRowId(String a) throws SQLException { return w.getRowId(a); }
	public RowId getRowId(int a) throws SQLException { return w.getRowId(a); }
	public SQLXML getSQLXML(String a) throws SQLException { return w.getSQLXML(a); }
	public SQLXML getSQLXML(int a) throws SQLException { return w.getSQLXML(a); }
	public short getShort(String a) throws SQLException { return w.getShort(a); }
	public short getShort(int a) throws SQLException { return w.getShort(a); }
	public String getString(String a) throws SQLException { return w.getString(a); }
	public String getString(int a) throws SQLException { return w.getString(a); }
	public Time getTime(String a, Calendar b) throws SQLException { return w.getTime(a, b); }
	public Time getTime(String a) throws SQLException { return w.getTime(a); }
	public Time getTime(int a, Calendar b) throws SQLException { return w.getTime(a, b); }
	public Time getTime(int a) throws SQLException { return w.getTime(a); }
	public Timestamp getTimestamp(String a, Calendar b) throws SQLException { return w.getTimestamp(a, b); }
	public Timestamp getTimestamp(String a) throws SQLException { return w.getTimestamp(a); }
	public Timestamp getTimestamp(int a, Calendar b) throws SQLException { return w.getTimestamp(a, b); }
	public Timestamp getTimestamp(int a) throws SQLException { return w.getTimestamp(a); }
	public URL getURL(String a) throws SQLException { return w.getURL(a); }
	public URL getURL(int a) throws SQLException { return w.getURL(a); }
	public void registerOutParameter(String a, int b, String c) throws SQLException { w.registerOutParameter(a, b, c); }
	public void registerOutParameter(String a, int b, int c) throws SQLException { w.registerOutParameter(a, b, c); }
	public void registerOutParameter(String a, int b) throws SQLException { w.registerOutParameter(a, b); }
	public void registerOutParameter(int a, int b, String c) throws SQLException { w.registerOutParameter(a, b, c); }
	public void registerOutParameter(int a, int b, int c) throws SQLException { w.registerOutParameter(a, b, c); }
	public void registerOutParameter(int a, int b) throws SQLException { w.registerOutParameter(a, b); }
	public void setAsciiStream(String a, InputStream b, int c) throws SQLException { w.setAsciiStream(a, b, c); }
	public void setAsciiStream(String a, InputStream b, long c) throws SQLException { w.setAsciiStream(a, b, c); }
	public void setAsciiStream(String a, InputStream b) throws SQLException { w.setAsciiStream(a, b); }
	public void setBigDecimal(String a, BigDecimal b) throws SQLException { w.setBigDecimal(a, b); }
	public void setBinaryStream(String a, InputStream b, int c) throws SQLException { w.setBinaryStream(a, b, c); }
	public void setBinaryStream(String a, InputStream b, long c) throws SQLException { w.setBinaryStream(a, b, c); }
	public void setBinaryStream(String a, InputStream b) throws SQLException { w.setBinaryStream(a, b); }
	public void setBlob(String a, InputStream b, long c) throws SQLException { w.setBlob(a, b, c); }
	public void setBlob(String a, InputStream b) throws SQLException { w.setBlob(a, b); }
	public void setBlob(String a, Blob b) throws SQLException { w.setBlob(a, b); }
	public void setBoolean(String a, boolean b) throws SQLException { w.setBoolean(a, b); }
	public void setByte(String a, byte b) throws SQLException { w.setByte(a, b); }
	public void setBytes(String a, byte[] b) throws SQLException { w.setBytes(a, b); }
	public void setCharacterStream(String a, Reader b, int c) throws SQLException { w.setCharacterStream(a, b, c); }
	public void setCharacterStream(String a, Reader b, long c) throws SQLException { w.setCharacterStream(a, b, c); }
	public void setCharacterStream(String a, Reader b) throws SQLException { w.setCharacterStream(a, b); }
	public void setClob(String a, Reader b, long c) throws SQLException { w.setClob(a, b, c); }
	public void setClob(String a, Reader b) throws SQLException { w.setClob(a, b); }
	public void setClob(String a, Clob b) throws SQLException { w.setClob(a, b); }
	public void setDate(String a, Date b, Calendar c) throws SQLException { w.setDate(a, b, c); }
	public void setDate(String a, Date b) throws SQLException { w.setDate(a, b); }
	public void setDouble(String a, double b) throws SQLException { w.setDouble(a, b); }
	public void setFloat(String a, float b) throws SQLException { w.setFloat(a, b); }
	public void setInt(String a, int b) throws SQLException { w.setInt(a, b); }
	public void setLong(String a, long b) throws SQLException { w.setLong(a, b); }
	public void setNCharacterStream(String a, Reader b, long c) throws SQLException { w.setNCharacterStream(a, b, c); }
	public void setNCharacterStream(String a, Reader b) throws SQLException { w.setNCharacterStream(a, b); }
	public void setNClob(String a, Reader b, long c) throws SQLException { w.setNClob(a, b, c); }
	public void setNClob(String a, Reader b) throws SQLException { w.setNClob(a, b); }
	public void setNClob(String a, NClob b) throws SQLException { w.setNClob(a, b); }
	public void setNString(String a, String b) throws SQLException { w.setNString(a, b); }
	public void setNull(String a, int b, String c) throws SQLException { w.setNull(a, b, c); }
	public void setNull(String a, int b) throws SQLException { w.setNull(a, b); }
	public void setObject(String a, Object b, int c, int d) throws SQLException { w.setObject(a, b, c, d); }
	public void setObject(String a, Object b, int c) throws SQLException { w.setObject(a, b, c); }
	public void setObject(String a, Object b) throws SQLException { w.setObject(a, b); }
	public void setRowId(String a, RowId b) throws SQLException { w.setRowId(a, b); }
	public void setSQLXML(String a, SQLXML b) throws SQLException { w.setSQLXML(a, b); }
	public void setShort(String a, short b) throws SQLException { w.setShort(a, b); }
	public void setString(String a, String b) throws SQLException { w.setString(a, b); }
	public void setTime(String a, Time b, Calendar c) throws SQLException { w.setTime(a, b, c); }
	public void setTime(String a, Time b) throws SQLException { w.setTime(a, b); }
	public void setTimestamp(String a, Timestamp b, Calendar c) throws SQLException { w.setTimestamp(a, b, c); }
	public void setTimestamp(String a, Timestamp b) throws SQLException { w.setTimestamp(a, b); }
	public void setURL(String a, URL b) throws SQLException { w.setURL(a, b); }
	public boolean wasNull() throws SQLException { return w.wasNull(); }
}
