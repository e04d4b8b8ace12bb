package IxvaRo;

import java.sql.*;

/** A ParameterMetaData that hands every call to the one it wraps. */
public class ParameterMetaDataWrapper implements ParameterMetaData {
	private final ParameterMetaData w;

	public ParameterMetaDataWrapper(ParameterMetaData w) {
		this.w = w;
	}

	public <T> T unwrap(Class<T> a) throws SQLException { return a.isInstance(this) ? a.cast(this) : w.unwrap(a); }
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this) || w.isWrapperFor(a); }
	public String getParameterClassName(int a) throws SQLException { return w.getParameterClassName(a); }
	public int getParameterCount() throws SQLException { return w.getParameterCount(); }
	public int getParameterMode(int a) throws SQLException { return w.getParameterMode(a); }
	public int getParameterType(int a) throws SQLException { return w.getParameterType(a); }
	public String getParameterTypeName(int a) throws SQLException { return w.getParameterTypeName(a); }
	public int getPrecision(int a) throws SQLException { return w.getPrecision(a); }
	public int getScale(int a) throws SQLException { return w.getScale(a); }
	public int isNullable(int a) throws SQLException { return w.isNullable(a); }
	public boolean isSigned(int a) throws SQLException { return w.isSigned(a); }
}
