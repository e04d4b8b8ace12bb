package IxvaRo;

import java.sql.*;

/** A ParameterMetaData that hands every call to the one it wraps. */
public class ParameterMetaDataWrapper implements ParameterMetaData {
	/**
	 * Every call is passed on unchanged. Only unwrap and isWrapperFor answer for the wrapper
	 * itself.
	 */
	private final ParameterMetaData delegate;

	public ParameterMetaDataWrapper(ParameterMetaData delegate) {
		this.delegate = delegate;
	}

	/**
	 * The wrapper's own type is matched first, so unwrapping to this class never reaches the
	 * delegate.
	 */
	public <T> T unwrap(Class<T> a) throws SQLException { return a.isInstance(this) ? a.cast(this) : delegate.unwrap(a); }
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this) || delegate.isWrapperFor(a); }
	public String getParameterClassName(int a) throws SQLException { return delegate.getParameterClassName(a); }
	public int getParameterCount() throws SQLException { return delegate.getParameterCount(); }
	public int getParameterMode(int a) throws SQLException { return delegate.getParameterMode(a); }
	public int getParameterType(int a) throws SQLException { return delegate.getParameterType(a); }
	public String getParameterTypeName(int a) throws SQLException { return delegate.getParameterTypeName(a); }
	public int getPrecision(int a) throws SQLException { return delegate.getPrecision(a); }
	public int getScale(int a) throws SQLException { return delegate.getScale(a); }
	public int isNullable(int a) throws SQLException { return delegate.isNullable(a); }
	public boolean isSigned(int a) throws SQLException { return delegate.isSigned(a); }
}
