/*
 * Answers JDBC column metadata from a ColumnInfo array, mapping each column's JDBC type through
 * DataTypes for type names, Java classes and signedness, and giving fixed answers where ColumnInfo
 * has nothing to say.
 */
package IxvaRo;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/** The columns of a result, as ColumnInfo describes them. */
public class ResultSetMetaDataBase implements ResultSetMetaData {
	protected final ColumnInfo[] fields;

	public ResultSetMetaDataBase(DriverConnection conn, ColumnInfo[] fields, ValueReformatter reformatter) throws SQLException {
		this.fields = fields;
	}

	/**
	 * 1-based like JDBC; any index outside 1..fields.length throws before a value is read.
	 */
	private ColumnInfo field(int i) throws SQLException {
		if (i < 1 || i > fields.length)
			throw new SQLException("Column index " + i + " is out of range (1 to " + fields.length + ").");
		return fields[i - 1];
	}

	/**
	 * JDBC reports a missing table, schema or catalog as an empty string rather than null.
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}

	public int getColumnCount() { return fields.length; }
	/**
	 * The label is the column name itself.
	 */
	public String getColumnLabel(int i) throws SQLException { return field(i).getColumnName(); }
	public String getColumnName(int i) throws SQLException { return field(i).getColumnName(); }
	public String getTableName(int i) throws SQLException { return text(field(i).getTableName()); }
	public String getSchemaName(int i) throws SQLException { return text(field(i).getSchema()); }
	public String getCatalogName(int i) throws SQLException { return text(field(i).getCatalog()); }
	public int getColumnType(int i) throws SQLException { return field(i).getType(); }
	public String getColumnTypeName(int i) throws SQLException { return DataTypes.typeName(field(i).getType()); }
	public String getColumnClassName(int i) throws SQLException { return DataTypes.javaClass(field(i).getType()).getName(); }
	/**
	 * Precision and display size both come from the column length; scale is always 0.
	 */
	public int getPrecision(int i) throws SQLException { return field(i).getLength(); }
	public int getScale(int i) throws SQLException { field(i); return 0; }
	public int getColumnDisplaySize(int i) throws SQLException { return field(i).getLength(); }
	public boolean isSigned(int i) throws SQLException { return Number.class.isAssignableFrom(DataTypes.javaClass(field(i).getType())); }
	/**
	 * Only columns whose Java class is String count as case sensitive.
	 */
	public boolean isCaseSensitive(int i) throws SQLException { return DataTypes.javaClass(field(i).getType()) == String.class; }
	/**
	 * Required columns report no nulls; all others report nullable, never unknown.
	 */
	public int isNullable(int i) throws SQLException { return field(i).isRequired() ? columnNoNulls : columnNullable; }
	public boolean isReadOnly(int i) throws SQLException { return field(i).isReadOnly(); }
	/**
	 * Writability is the negation of read-only, and definite writability equals it.
	 */
	public boolean isWritable(int i) throws SQLException { return !isReadOnly(i); }
	public boolean isDefinitelyWritable(int i) throws SQLException { return isWritable(i); }
	/**
	 * These touch field(i) only to reject a bad index before their fixed answer.
	 */
	public boolean isAutoIncrement(int i) throws SQLException { field(i); return false; }
	public boolean isCurrency(int i) throws SQLException { field(i); return false; }
	public boolean isSearchable(int i) throws SQLException { field(i); return true; }

	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (!iface.isInstance(this))
			throw new SQLException("Not a wrapper for " + iface.getName() + ".");
		return iface.cast(this);
	}

	public boolean isWrapperFor(Class<?> iface) {
		return iface.isInstance(this);
	}
}
