/*
 * Serves JDBC rows by forwarding next, column metadata and values to a StatementDelegate,
 * converting 1-based JDBC indexes to the delegate's 0-based ones and wrapping any failure as an
 * SQLException. Each getter asks the delegate for the value in its own JDBC type and records
 * whether it was null for wasNull; name-based getters look the column up first. Closing closes the
 * delegate and, when the opening statement asks for it, that statement too.
 */
package IxvaRo;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * The driver's forward-only, read-only ResultSet: it reads its rows through a StatementDelegate and
 * takes each value in the type the getter asks for. It extends a ResultSetWrapper over
 * SQLExceptions.unsupported(ResultSet.class): scrolling and updating throw SQLFeatureNotSupportedException.
 */
public class ResultSetBase extends ResultSetWrapper {
	protected final StatementDelegate stmt;
	protected final DriverConnection conn;
	/** The statement that opened it (null for metadata results); StatementBase sets it. */
	Statement statement;
	/**
	 * wasNull reflects only the most recent value read.
	 */
	private boolean closed, wasNull;
	private int fetchSize;

	public ResultSetBase(StatementDelegate stmt, DriverConnection conn) throws SQLException {
		super(SQLExceptions.unsupported(ResultSet.class));
		this.stmt = stmt;
		this.conn = conn;
	}

	private void checkOpen() throws SQLException {
		if (closed)
			throw new SQLException("The result set is closed.");
	}

	/** Column i's value in JDBC type type, or in the column's own type when type is null. */
	private Object value(int i, Integer type) throws SQLException {
		// The null check comes first, so a NULL column never reaches the conversion and wasNull is
		// set on every read.
		checkOpen();
		try {
			wasNull = stmt.isNull(i - 1);
			return wasNull ? null : type == null ? stmt.getValue(i - 1) : stmt.getValueAs(i - 1, type);
		} catch (Exception e) {
			throw SQLExceptions.toSQLException(e);
		}
	}

	private Number number(int i, int type) throws SQLException {
		// SQL NULL becomes 0 so primitive getters can return; callers tell it apart from a real 0
		// through wasNull.
		Number n = (Number) value(i, type);
		return n == null ? 0 : n;
	}

	public boolean next() throws SQLException {
		checkOpen();
		try {
			return stmt.next();
		} catch (Exception e) {
			throw SQLExceptions.toSQLException(e);
		}
	}

	public void close() throws SQLException {
		// Repeated calls do nothing; closed is set before the delegate closes, so a failing close
		// still leaves this result set closed and skips the statement close.
		if (closed)
			return;
		closed = true;
		try {
			stmt.close();
		} catch (Exception e) {
			throw SQLExceptions.toSQLException(e);
		}
		// With closeOnCompletion set on the opening statement, closing this result closes that
		// statement too.
		if (statement != null && statement.isCloseOnCompletion())
			statement.close();
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean wasNull() {
		return wasNull;
	}

	private ColumnInfo[] columns() throws SQLException {
		checkOpen();
		try {
			return stmt.getColumns();
		} catch (Exception e) {
			throw SQLExceptions.toSQLException(e);
		}
	}

	public int findColumn(String label) throws SQLException {
		ColumnInfo[] columns = columns();
		// Case-insensitive, and the first match wins when names repeat; the index returned is
		// 1-based.
		for (int i = 0; i < columns.length; i++)
			if (columns[i].getColumnName().equalsIgnoreCase(label))
				return i + 1;
		throw new SQLException("The result has no column '" + label + "'.");
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		// Builds fresh metadata from the delegate's current columns on each call, with no value
		// reformatter.
		return conn.getJDBCClassFactory().createResultSetMetaData(conn, columns(), null);
	}

	public Statement getStatement() {
		return statement;
	}

	public int getRow() throws SQLException {
		checkOpen();
		return stmt.getRowNumber();
	}

	/**
	 * Fixed answers: rows move forward only and cannot be updated.
	 */
	public int getType() {
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	public int getConcurrency() {
		return ResultSet.CONCUR_READ_ONLY;
	}

	public int getFetchDirection() {
		return ResultSet.FETCH_FORWARD;
	}

	/**
	 * The fetch size is only stored and returned; nothing here passes it to the delegate.
	 */
	public int getFetchSize() {
		return fetchSize;
	}

	public void setFetchSize(int rows) {
		fetchSize = rows;
	}

	public SQLWarning getWarnings() throws SQLException {
		checkOpen();
		// Warnings are never kept, so this returns null once the result set is known to be open.
		return null;
	}

	public void clearWarnings() throws SQLException {
		checkOpen();
	}

	public Object getObject(int i) throws SQLException { return value(i, null); }
	/**
	 * The casts rely on the delegate converting to the Java class of the requested JDBC type.
	 */
	public String getString(int i) throws SQLException { return (String) value(i, Types.VARCHAR); }
	/**
	 * Anything but Boolean.TRUE, NULL included, reads as false.
	 */
	public boolean getBoolean(int i) throws SQLException { return Boolean.TRUE.equals(value(i, Types.BOOLEAN)); }
	public byte getByte(int i) throws SQLException { return number(i, Types.TINYINT).byteValue(); }
	public short getShort(int i) throws SQLException { return number(i, Types.SMALLINT).shortValue(); }
	public int getInt(int i) throws SQLException { return number(i, Types.INTEGER).intValue(); }
	public long getLong(int i) throws SQLException { return number(i, Types.BIGINT).longValue(); }
	public float getFloat(int i) throws SQLException { return number(i, Types.REAL).floatValue(); }
	public double getDouble(int i) throws SQLException { return number(i, Types.DOUBLE).doubleValue(); }
	public BigDecimal getBigDecimal(int i) throws SQLException { return (BigDecimal) value(i, Types.DECIMAL); }
	public byte[] getBytes(int i) throws SQLException { return (byte[]) value(i, Types.VARBINARY); }
	public Date getDate(int i) throws SQLException { return (Date) value(i, Types.DATE); }
	public Time getTime(int i) throws SQLException { return (Time) value(i, Types.TIME); }
	public Timestamp getTimestamp(int i) throws SQLException { return (Timestamp) value(i, Types.TIMESTAMP); }

	/**
	 * Each name-based getter scans the columns again through findColumn before reading.
	 */
	public Object getObject(String c) throws SQLException { return getObject(findColumn(c)); }
	public String getString(String c) throws SQLException { return getString(findColumn(c)); }
	public boolean getBoolean(String c) throws SQLException { return getBoolean(findColumn(c)); }
	public byte getByte(String c) throws SQLException { return getByte(findColumn(c)); }
	public short getShort(String c) throws SQLException { return getShort(findColumn(c)); }
	public int getInt(String c) throws SQLException { return getInt(findColumn(c)); }
	public long getLong(String c) throws SQLException { return getLong(findColumn(c)); }
	public float getFloat(String c) throws SQLException { return getFloat(findColumn(c)); }
	public double getDouble(String c) throws SQLException { return getDouble(findColumn(c)); }
	public BigDecimal getBigDecimal(String c) throws SQLException { return getBigDecimal(findColumn(c)); }
	public byte[] getBytes(String c) throws SQLException { return getBytes(findColumn(c)); }
	public Date getDate(String c) throws SQLException { return getDate(findColumn(c)); }
	public Time getTime(String c) throws SQLException { return getTime(findColumn(c)); }
	public Timestamp getTimestamp(String c) throws SQLException { return getTimestamp(findColumn(c)); }
}
