/*
 * Answers JDBC parameter metadata from the shared list of StatementParameter objects, taking each
 * parameter's JDBC type from its current binding and giving fixed answers for mode, nullability,
 * precision and scale.
 */
package IxvaRo;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

/** The parameters of a statement, with the JDBC type each is bound with (VARCHAR until bound). */
public class PreparedParameterMetaDataBase implements ParameterMetaData {
	protected final List<StatementParameter> params;

	public PreparedParameterMetaDataBase(List<StatementParameter> params, PreparedParameterOwner parent) throws SQLException {
		this.params = params;
	}

	/**
	 * Converts JDBC's 1-based index to the list position and throws for anything outside 1..size,
	 * so index 0 fails.
	 */
	private int type(int i) throws SQLException {
		if (i < 1 || i > params.size())
			throw new SQLException("Parameter index " + i + " is out of range (1 to " + params.size() + ").");
		return params.get(i - 1).getType();
	}

	public int getParameterCount() { return params.size(); }
	public int getParameterType(int i) throws SQLException { return type(i); }
	public String getParameterTypeName(int i) throws SQLException { return DataTypes.typeName(type(i)); }
	public String getParameterClassName(int i) throws SQLException { return DataTypes.javaClass(type(i)).getName(); }
	/**
	 * These call type(i) only to reject a bad index before returning their fixed answer.
	 */
	public int getParameterMode(int i) throws SQLException { type(i); return parameterModeIn; }
	public int isNullable(int i) throws SQLException { type(i); return parameterNullableUnknown; }
	/**
	 * Signed when the Java class for the type is Number or a subclass of it.
	 */
	public boolean isSigned(int i) throws SQLException { return Number.class.isAssignableFrom(DataTypes.javaClass(type(i))); }
	public int getPrecision(int i) throws SQLException { type(i); return 0; }
	public int getScale(int i) throws SQLException { type(i); return 0; }

	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (!iface.isInstance(this))
			throw new SQLException("Not a wrapper for " + iface.getName() + ".");
		return iface.cast(this);
	}

	public boolean isWrapperFor(Class<?> iface) {
		return iface.isInstance(this);
	}
}
