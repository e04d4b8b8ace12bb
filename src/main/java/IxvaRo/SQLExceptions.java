package IxvaRo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/** Turns driver errors into SQLExceptions and stands for the JDBC features the driver does not offer. */
public final class SQLExceptions {
	private SQLExceptions() {
	}

	/** ex as an SQLException; null stays null (a connection-closed event carries none). */
	public static SQLException toSQLException(Exception ex) {
		if (ex == null || ex instanceof SQLException)
			return (SQLException) ex;
		return new SQLException(ex.getMessage(), ex);
	}

	public static SQLFeatureNotSupportedException unsupported(String feature) {
		return new SQLFeatureNotSupportedException(feature + " is not supported.");
	}

	/**
	 * An iface whose every method throws SQLFeatureNotSupportedException (isWrapperFor answers false).
	 * The JDBC base classes extend the *Wrapper of one, so each implements only what the driver
	 * supports and every other method of the interface reports itself unsupported.
	 */
	public static <T> T unsupported(final Class<T> iface) {
		return iface.cast(Proxy.newProxyInstance(SQLExceptions.class.getClassLoader(), new Class<?>[] { iface }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws SQLException {
				if (m.getName().equals("isWrapperFor"))
					return false;
				throw unsupported(m.getDeclaringClass().getSimpleName() + "." + m.getName());
			}
		}));
	}
}
