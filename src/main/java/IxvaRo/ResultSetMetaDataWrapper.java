package IxvaRo;

import java.sql.*;

/** A ResultSetMetaData that hands every call to the one it wraps. */
public class ResultSetMetaDataWrapper implements ResultSetMetaData {
	private final ResultSetMetaData w;

	public ResultSetMetaDataWrapper(ResultSetMetaData w) {
		this.w = w;
	}

	public <T> T unwrap(Class<T> a) throws SQLException { return a.isInstance(this) ? a.cast(this) : w.unwrap(a); }
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this) || w.isWrapperFor(a); }
	public String getCatalogName(int a) throws SQLException { return w.getCatalogName(a); }
	public String getColumnClassName(int a) throws SQLException { return w.getColumnClassName(a); }
	public int getColumnCount() throws SQLException { return w.getColumnCount(); }
	public int getColumnDisplaySize(int a) throws SQLException { return w.getColumnDisplaySize(a); }
	public String getColumnLabel(int a) throws SQLException { return w.getColumnLabel(a); }
	public String getColumnName(int a) throws SQLException { return w.getColumnName(a); }
	public int getColumnType(int a) throws SQLException { return w.getColumnType(a); }
	public String getColumnTypeName(int a) throws SQLException { return w.getColumnTypeName(a); }
	public int getPrecision(int a) throws SQLException { return w.getPrecision(a); }
	public int getScale(int a) throws SQLException { return w.getScale(a); }
	public String getSchemaName(int a) throws SQLException { return w.getSchemaName(a); }
	public String getTableName(int a) throws SQLException { return w.getTableName(a); }
	public boolean isAutoIncrement(int a) throws SQLException { return w.isAutoIncrement(a); }
	public boolean isCaseSensitive(int a) throws SQLException { return w.isCaseSensitive(a); }
	public boolean isCurrency(int a) throws SQLException { return w.isCurrency(a); }
	public boolean isDefinitelyWritable(int a) throws SQLException { return w.isDefinitelyWritable(a); }
	public int isNullable(int a) throws SQLException { return w.isNullable(a); }
	public boolean isReadOnly(int a) throws SQLException { return w.isReadOnly(a); }
	public boolean isSearchable(int a) throws SQLException { return w.isSearchable(a); }
	public boolean isSigned(int a) throws SQLException { return w.isSigned(a); }
	public boolean isWritable(int a) throws SQLException { return w.isWritable(a); }
}
