package IxvaRo;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Calendar;
import java.util.Map;
import java.sql.*;

/** A ResultSet that hands every call to the one it wraps. */
public class ResultSetWrapper implements ResultSet {
	private final ResultSet delegate;

	/**
	 * The wrapper keeps no state of its own. Cursor position, warnings, open or closed state and
	 * column values all live in the delegate, so a call made straight on the delegate shows
	 * through this wrapper too. A null delegate is not refused here: every forwarded call except
	 * unwrap and isWrapperFor on the wrapper's own types then fails with a NullPointerException.
	 */
	public ResultSetWrapper(ResultSet delegate) {
		this.delegate = delegate;
	}

	/**
	 * Asking for any type this object already is, such as ResultSet, AutoCloseable or this class,
	 * returns the wrapper itself and never the delegate. Only other types are handed on, and the
	 * delegate's unwrap decides what they get or throws.
	 */
	public <T> T unwrap(Class<T> a) throws SQLException { return a.isInstance(this) ? a.cast(this) : delegate.unwrap(a); }
	/**
	 * This matches unwrap. For a type this wrapper already is, the answer is true without asking
	 * the delegate, and unwrap then returns this.
	 */
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this) || delegate.isWrapperFor(a); }
	/**
	 * Row 1 is the first row and -1 the last, and absolute(0) puts the cursor before the first
	 * row. Relative(n) moves from the current row instead. Both need a scrollable delegate and
	 * throw on a forward-only one.
	 */
	public boolean absolute(int a) throws SQLException { return delegate.absolute(a); }
	public void afterLast() throws SQLException { delegate.afterLast(); }
	public void beforeFirst() throws SQLException { delegate.beforeFirst(); }
	public void cancelRowUpdates() throws SQLException { delegate.cancelRowUpdates(); }
	public void clearWarnings() throws SQLException { delegate.clearWarnings(); }
	/**
	 * Closing the wrapper closes the delegate. The two share one open state, so isClosed gives the
	 * same answer whichever object was closed.
	 */
	public void close() throws SQLException { delegate.close(); }
	public void deleteRow() throws SQLException { delegate.deleteRow(); }
	/**
	 * Column indexes in every int-keyed getter and updater start at 1. Label lookups go to the
	 * delegate, which matches labels case-insensitively and takes the first column that has the
	 * label.
	 */
	public int findColumn(String a) throws SQLException { return delegate.findColumn(a); }
	public boolean first() throws SQLException { return delegate.first(); }
	public Array getArray(String a) throws SQLException { return delegate.getArray(a); }
	public Array getArray(int a) throws SQLException { return delegate.getArray(a); }
	public InputStream getAsciiStream(String a) throws SQLException { return delegate.getAsciiStream(a); }
	public InputStream getAsciiStream(int a) throws SQLException { return delegate.getAsciiStream(a); }
	/**
	 * These scale-taking forms are deprecated in JDBC but still declared by ResultSet. They are
	 * forwarded unchanged, scale included, just like the forms without scale.
	 */
	public BigDecimal getBigDecimal(String a, int b) throws SQLException { return delegate.getBigDecimal(a, b); }
	public BigDecimal getBigDecimal(String a) throws SQLException { return delegate.getBigDecimal(a); }
	public BigDecimal getBigDecimal(int a, int b) throws SQLException { return delegate.getBigDecimal(a, b); }
	public BigDecimal getBigDecimal(int a) throws SQLException { return delegate.getBigDecimal(a); }
	public InputStream getBinaryStream(String a) throws SQLException { return delegate.getBinaryStream(a); }
	public InputStream getBinaryStream(int a) throws SQLException { return delegate.getBinaryStream(a); }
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
	public int getConcurrency() throws SQLException { return delegate.getConcurrency(); }
	public String getCursorName() throws SQLException { return delegate.getCursorName(); }
	public Date getDate(String a, Calendar b) throws SQLException { return delegate.getDate(a, b); }
	public Date getDate(String a) throws SQLException { return delegate.getDate(a); }
	public Date getDate(int a, Calendar b) throws SQLException { return delegate.getDate(a, b); }
	public Date getDate(int a) throws SQLException { return delegate.getDate(a); }
	public double getDouble(String a) throws SQLException { return delegate.getDouble(a); }
	public double getDouble(int a) throws SQLException { return delegate.getDouble(a); }
	public int getFetchDirection() throws SQLException { return delegate.getFetchDirection(); }
	public int getFetchSize() throws SQLException { return delegate.getFetchSize(); }
	public float getFloat(String a) throws SQLException { return delegate.getFloat(a); }
	public float getFloat(int a) throws SQLException { return delegate.getFloat(a); }
	public int getHoldability() throws SQLException { return delegate.getHoldability(); }
	public int getInt(String a) throws SQLException { return delegate.getInt(a); }
	public int getInt(int a) throws SQLException { return delegate.getInt(a); }
	public long getLong(String a) throws SQLException { return delegate.getLong(a); }
	public long getLong(int a) throws SQLException { return delegate.getLong(a); }
	/**
	 * The delegate's metadata is handed back as it is, not wrapped in ResultSetMetaDataWrapper, so
	 * unwrap on the returned object goes straight to the delegate's own metadata.
	 */
	public ResultSetMetaData getMetaData() throws SQLException { return delegate.getMetaData(); }
	public Reader getNCharacterStream(String a) throws SQLException { return delegate.getNCharacterStream(a); }
	public Reader getNCharacterStream(int a) throws SQLException { return delegate.getNCharacterStream(a); }
	public NClob getNClob(String a) throws SQLException { return delegate.getNClob(a); }
	public NClob getNClob(int a) throws SQLException { return delegate.getNClob(a); }
	public String getNString(String a) throws SQLException { return delegate.getNString(a); }
	public String getNString(int a) throws SQLException { return delegate.getNString(a); }
	/**
	 * The Class overloads ask the delegate to convert the value to the given type, and the Map
	 * overloads pass it a mapping for SQL user-defined types. Every conversion is the delegate's
	 * own; none is added here.
	 */
	public <T> T getObject(String a, Class<T> b) throws SQLException { return delegate.getObject(a, b); }
	public Object getObject(String a, Map<String,Class<?>> b) throws SQLException { return delegate.getObject(a, b); }
	public Object getObject(String a) throws SQLException { return delegate.getObject(a); }
	public <T> T getObject(int a, Class<T> b) throws SQLException { return delegate.getObject(a, b); }
	public Object getObject(int a, Map<String,Class<?>> b) throws SQLException { return delegate.getObject(a, b); }
	public Object getObject(int a) throws SQLException { return delegate.getObject(a); }
	public Ref getRef(String a) throws SQLException { return delegate.getRef(a); }
	public Ref getRef(int a) throws SQLException { return delegate.getRef(a); }
	/**
	 * Row numbers start at 1. A result of 0 means there is no current row, for example before the
	 * first call to next.
	 */
	public int getRow() throws SQLException { return delegate.getRow(); }
	public RowId getRowId(String a) throws SQLException { return delegate.getRowId(a); }
	public RowId getRowId(int a) throws SQLException { return delegate.getRowId(a); }
	public SQLXML getSQLXML(String a) throws SQLException { return delegate.getSQLXML(a); }
	public SQLXML getSQLXML(int a) throws SQLException { return delegate.getSQLXML(a); }
	public short getShort(String a) throws SQLException { return delegate.getShort(a); }
	public short getShort(int a) throws SQLException { return delegate.getShort(a); }
	/**
	 * This returns whatever statement the delegate reports, and the wrapper adds none of its own.
	 * It may be null when the delegate's rows did not come from a statement.
	 */
	public Statement getStatement() throws SQLException { return delegate.getStatement(); }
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
	public int getType() throws SQLException { return delegate.getType(); }
	public URL getURL(String a) throws SQLException { return delegate.getURL(a); }
	public URL getURL(int a) throws SQLException { return delegate.getURL(a); }
	public InputStream getUnicodeStream(String a) throws SQLException { return delegate.getUnicodeStream(a); }
	public InputStream getUnicodeStream(int a) throws SQLException { return delegate.getUnicodeStream(a); }
	/**
	 * Only the delegate's warning chain is seen here. This class keeps no warnings of its own, and
	 * clearWarnings clears the delegate's chain.
	 */
	public SQLWarning getWarnings() throws SQLException { return delegate.getWarnings(); }
	/**
	 * This is valid only while the cursor is on the insert row. The order is moveToInsertRow, then
	 * the updateXxx calls, then insertRow, then moveToCurrentRow to go back. All of it needs an
	 * updatable delegate.
	 */
	public void insertRow() throws SQLException { delegate.insertRow(); }
	public boolean isAfterLast() throws SQLException { return delegate.isAfterLast(); }
	public boolean isBeforeFirst() throws SQLException { return delegate.isBeforeFirst(); }
	public boolean isClosed() throws SQLException { return delegate.isClosed(); }
	public boolean isFirst() throws SQLException { return delegate.isFirst(); }
	public boolean isLast() throws SQLException { return delegate.isLast(); }
	public boolean last() throws SQLException { return delegate.last(); }
	public void moveToCurrentRow() throws SQLException { delegate.moveToCurrentRow(); }
	public void moveToInsertRow() throws SQLException { delegate.moveToInsertRow(); }
	/**
	 * The first call moves the delegate's cursor from before the first row onto row 1. False means
	 * the cursor is now past the last row, which on an empty set happens at the first call.
	 */
	public boolean next() throws SQLException { return delegate.next(); }
	public boolean previous() throws SQLException { return delegate.previous(); }
	public void refreshRow() throws SQLException { delegate.refreshRow(); }
	public boolean relative(int a) throws SQLException { return delegate.relative(a); }
	public boolean rowDeleted() throws SQLException { return delegate.rowDeleted(); }
	public boolean rowInserted() throws SQLException { return delegate.rowInserted(); }
	public boolean rowUpdated() throws SQLException { return delegate.rowUpdated(); }
	public void setFetchDirection(int a) throws SQLException { delegate.setFetchDirection(a); }
	public void setFetchSize(int a) throws SQLException { delegate.setFetchSize(a); }
	public void updateArray(String a, Array b) throws SQLException { delegate.updateArray(a, b); }
	public void updateArray(int a, Array b) throws SQLException { delegate.updateArray(a, b); }
	/**
	 * Each stream updater comes in int-length, long-length and lengthless forms, and all three
	 * reach the delegate unchanged. The form a caller picks decides which delegate method runs, so
	 * a delegate that lacks one form throws only for that form.
	 */
	public void updateAsciiStream(String a, InputStream b, int c) throws SQLException { delegate.updateAsciiStream(a, b, c); }
	public void updateAsciiStream(String a, InputStream b, long c) throws SQLException { delegate.updateAsciiStream(a, b, c); }
	public void updateAsciiStream(String a, InputStream b) throws SQLException { delegate.updateAsciiStream(a, b); }
	public void updateAsciiStream(int a, InputStream b, int c) throws SQLException { delegate.updateAsciiStream(a, b, c); }
	public void updateAsciiStream(int a, InputStream b, long c) throws SQLException { delegate.updateAsciiStream(a, b, c); }
	public void updateAsciiStream(int a, InputStream b) throws SQLException { delegate.updateAsciiStream(a, b); }
	public void updateBigDecimal(String a, BigDecimal b) throws SQLException { delegate.updateBigDecimal(a, b); }
	public void updateBigDecimal(int a, BigDecimal b) throws SQLException { delegate.updateBigDecimal(a, b); }
	public void updateBinaryStream(String a, InputStream b, int c) throws SQLException { delegate.updateBinaryStream(a, b, c); }
	public void updateBinaryStream(String a, InputStream b, long c) throws SQLException { delegate.updateBinaryStream(a, b, c); }
	public void updateBinaryStream(String a, InputStream b) throws SQLException { delegate.updateBinaryStream(a, b); }
	public void updateBinaryStream(int a, InputStream b, int c) throws SQLException { delegate.updateBinaryStream(a, b, c); }
	public void updateBinaryStream(int a, InputStream b, long c) throws SQLException { delegate.updateBinaryStream(a, b, c); }
	public void updateBinaryStream(int a, InputStream b) throws SQLException { delegate.updateBinaryStream(a, b); }
	public void updateBlob(String a, InputStream b, long c) throws SQLException { delegate.updateBlob(a, b, c); }
	public void updateBlob(String a, InputStream b) throws SQLException { delegate.updateBlob(a, b); }
	public void updateBlob(String a, Blob b) throws SQLException { delegate.updateBlob(a, b); }
	public void updateBlob(int a, InputStream b, long c) throws SQLException { delegate.updateBlob(a, b, c); }
	public void updateBlob(int a, InputStream b) throws SQLException { delegate.updateBlob(a, b); }
	public void updateBlob(int a, Blob b) throws SQLException { delegate.updateBlob(a, b); }
	public void updateBoolean(String a, boolean b) throws SQLException { delegate.updateBoolean(a, b); }
	public void updateBoolean(int a, boolean b) throws SQLException { delegate.updateBoolean(a, b); }
	public void updateByte(String a, byte b) throws SQLException { delegate.updateByte(a, b); }
	public void updateByte(int a, byte b) throws SQLException { delegate.updateByte(a, b); }
	public void updateBytes(String a, byte[] b) throws SQLException { delegate.updateBytes(a, b); }
	public void updateBytes(int a, byte[] b) throws SQLException { delegate.updateBytes(a, b); }
	public void updateCharacterStream(String a, Reader b, int c) throws SQLException { delegate.updateCharacterStream(a, b, c); }
	public void updateCharacterStream(String a, Reader b, long c) throws SQLException { delegate.updateCharacterStream(a, b, c); }
	public void updateCharacterStream(String a, Reader b) throws SQLException { delegate.updateCharacterStream(a, b); }
	public void updateCharacterStream(int a, Reader b, int c) throws SQLException { delegate.updateCharacterStream(a, b, c); }
	public void updateCharacterStream(int a, Reader b, long c) throws SQLException { delegate.updateCharacterStream(a, b, c); }
	public void updateCharacterStream(int a, Reader b) throws SQLException { delegate.updateCharacterStream(a, b); }
	public void updateClob(String a, Reader b, long c) throws SQLException { delegate.updateClob(a, b, c); }
	public void updateClob(String a, Reader b) throws SQLException { delegate.updateClob(a, b); }
	public void updateClob(String a, Clob b) throws SQLException { delegate.updateClob(a, b); }
	public void updateClob(int a, Reader b, long c) throws SQLException { delegate.updateClob(a, b, c); }
	public void updateClob(int a, Reader b) throws SQLException { delegate.updateClob(a, b); }
	public void updateClob(int a, Clob b) throws SQLException { delegate.updateClob(a, b); }
	public void updateDate(String a, Date b) throws SQLException { delegate.updateDate(a, b); }
	public void updateDate(int a, Date b) throws SQLException { delegate.updateDate(a, b); }
	public void updateDouble(String a, double b) throws SQLException { delegate.updateDouble(a, b); }
	public void updateDouble(int a, double b) throws SQLException { delegate.updateDouble(a, b); }
	public void updateFloat(String a, float b) throws SQLException { delegate.updateFloat(a, b); }
	public void updateFloat(int a, float b) throws SQLException { delegate.updateFloat(a, b); }
	public void updateInt(String a, int b) throws SQLException { delegate.updateInt(a, b); }
	public void updateInt(int a, int b) throws SQLException { delegate.updateInt(a, b); }
	public void updateLong(String a, long b) throws SQLException { delegate.updateLong(a, b); }
	public void updateLong(int a, long b) throws SQLException { delegate.updateLong(a, b); }
	public void updateNCharacterStream(String a, Reader b, long c) throws SQLException { delegate.updateNCharacterStream(a, b, c); }
	public void updateNCharacterStream(String a, Reader b) throws SQLException { delegate.updateNCharacterStream(a, b); }
	public void updateNCharacterStream(int a, Reader b, long c) throws SQLException { delegate.updateNCharacterStream(a, b, c); }
	public void updateNCharacterStream(int a, Reader b) throws SQLException { delegate.updateNCharacterStream(a, b); }
	public void updateNClob(String a, Reader b, long c) throws SQLException { delegate.updateNClob(a, b, c); }
	public void updateNClob(String a, Reader b) throws SQLException { delegate.updateNClob(a, b); }
	public void updateNClob(String a, NClob b) throws SQLException { delegate.updateNClob(a, b); }
	public void updateNClob(int a, Reader b, long c) throws SQLException { delegate.updateNClob(a, b, c); }
	public void updateNClob(int a, Reader b) throws SQLException { delegate.updateNClob(a, b); }
	public void updateNClob(int a, NClob b) throws SQLException { delegate.updateNClob(a, b); }
	public void updateNString(String a, String b) throws SQLException { delegate.updateNString(a, b); }
	public void updateNString(int a, String b) throws SQLException { delegate.updateNString(a, b); }
	public void updateNull(String a) throws SQLException { delegate.updateNull(a); }
	public void updateNull(int a) throws SQLException { delegate.updateNull(a); }
	public void updateObject(String a, Object b, int c) throws SQLException { delegate.updateObject(a, b, c); }
	public void updateObject(String a, Object b) throws SQLException { delegate.updateObject(a, b); }
	public void updateObject(int a, Object b, int c) throws SQLException { delegate.updateObject(a, b, c); }
	public void updateObject(int a, Object b) throws SQLException { delegate.updateObject(a, b); }
	public void updateRef(String a, Ref b) throws SQLException { delegate.updateRef(a, b); }
	public void updateRef(int a, Ref b) throws SQLException { delegate.updateRef(a, b); }
	/**
	 * This writes the pending updateXxx values to the current row. Moving the cursor before this
	 * call drops them, and cancelRowUpdates discards them.
	 */
	public void updateRow() throws SQLException { delegate.updateRow(); }
	public void updateRowId(String a, RowId b) throws SQLException { delegate.updateRowId(a, b); }
	public void updateRowId(int a, RowId b) throws SQLException { delegate.updateRowId(a, b); }
	public void updateSQLXML(String a, SQLXML b) throws SQLException { delegate.updateSQLXML(a, b); }
	public void updateSQLXML(int a, SQLXML b) throws SQLException { delegate.updateSQLXML(a, b); }
	public void updateShort(String a, short b) throws SQLException { delegate.updateShort(a, b); }
	public void updateShort(int a, short b) throws SQLException { delegate.updateShort(a, b); }
	public void updateString(String a, String b) throws SQLException { delegate.updateString(a, b); }
	public void updateString(int a, String b) throws SQLException { delegate.updateString(a, b); }
	public void updateTime(String a, Time b) throws SQLException { delegate.updateTime(a, b); }
	public void updateTime(int a, Time b) throws SQLException { delegate.updateTime(a, b); }
	public void updateTimestamp(String a, Timestamp b) throws SQLException { delegate.updateTimestamp(a, b); }
	public void updateTimestamp(int a, Timestamp b) throws SQLException { delegate.updateTimestamp(a, b); }
	/**
	 * This is only meaningful right after a getter. Primitive getters such as getInt or getBoolean
	 * give 0 or false for SQL NULL, and this call is how a caller tells the two apart.
	 */
	public boolean wasNull() throws SQLException { return delegate.wasNull(); }
}
