package IxvaRo;

import java.sql.*;

/** A ResultSetMetaData that hands every call to the one it wraps. */
public class ResultSetMetaDataWrapper implements ResultSetMetaData {
	private final ResultSetMetaData delegate;

	/**
	 * The delegate is held as given and a null one is not refused here. Unwrap and isWrapperFor
	 * still answer for the wrapper's own types, and every other call fails with a
	 * NullPointerException.
	 */
	public ResultSetMetaDataWrapper(ResultSetMetaData delegate) {
		this.delegate = delegate;
	}

	/**
	 * Asking for any type this object already is, such as ResultSetMetaData or this class, returns
	 * the wrapper itself, not the wrapped metadata. Only other types go on to the delegate, whose
	 * unwrap decides what they get or throws.
	 */
	public <T> T unwrap(Class<T> a) throws SQLException { return a.isInstance(this) ? a.cast(this) : delegate.unwrap(a); }
	/**
	 * This matches unwrap. For the wrapper's own types the answer is true without asking the
	 * delegate, and unwrap then always returns this.
	 */
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this) || delegate.isWrapperFor(a); }
	public String getCatalogName(int a) throws SQLException { return delegate.getCatalogName(a); }
	public String getColumnClassName(int a) throws SQLException { return delegate.getColumnClassName(a); }
	public int getColumnCount() throws SQLException { return delegate.getColumnCount(); }
	public int getColumnDisplaySize(int a) throws SQLException { return delegate.getColumnDisplaySize(a); }
	public String getColumnLabel(int a) throws SQLException { return delegate.getColumnLabel(a); }
	public String getColumnName(int a) throws SQLException { return delegate.getColumnName(a); }
	public int getColumnType(int a) throws SQLException { return delegate.getColumnType(a); }
	public String getColumnTypeName(int a) throws SQLException { return delegate.getColumnTypeName(a); }
	public int getPrecision(int a) throws SQLException { return delegate.getPrecision(a); }
	public int getScale(int a) throws SQLException { return delegate.getScale(a); }
	public String getSchemaName(int a) throws SQLException { return delegate.getSchemaName(a); }
	public String getTableName(int a) throws SQLException { return delegate.getTableName(a); }
	public boolean isAutoIncrement(int a) throws SQLException { return delegate.isAutoIncrement(a); }
	public boolean isCaseSensitive(int a) throws SQLException { return delegate.isCaseSensitive(a); }
	public boolean isCurrency(int a) throws SQLException { return delegate.isCurrency(a); }
	public boolean isDefinitelyWritable(int a) throws SQLException { return delegate.isDefinitelyWritable(a); }
	public int isNullable(int a) throws SQLException { return delegate.isNullable(a); }
	public boolean isReadOnly(int a) throws SQLException { return delegate.isReadOnly(a); }
	public boolean isSearchable(int a) throws SQLException { return delegate.isSearchable(a); }
	public boolean isSigned(int a) throws SQLException { return delegate.isSigned(a); }
	public boolean isWritable(int a) throws SQLException { return delegate.isWritable(a); }
}
