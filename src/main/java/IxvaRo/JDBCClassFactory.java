/*
 * Lets a provider supply its own implementation of each JDBC object kind: statements, result sets,
 * database and result set metadata, and parameter metadata. Statement factories take the SQL text
 * plus result set type, concurrency and holdability; result sets are made from a StatementDelegate
 * and the connection.
 */
package IxvaRo;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/** Creates the provider's JDBC objects; a DriverConnection makes all of its objects through one. */
public interface JDBCClassFactory {
	Statement createStatement(DriverConnection conn, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException;

	PreparedStatement createPreparedStatement(String sql, DriverConnection conn, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int generatedKeys) throws SQLException;

	ResultSet createResultSet(StatementDelegate stmt, DriverConnection conn) throws SQLException;

	ResultSet createSPResultSet(StatementDelegate stmt, DriverConnection conn) throws SQLException;

	CallableStatement createCallableStatement(String sql, DriverConnection conn, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException;

	DatabaseMetaData createDatabaseMetaData(DriverConnection conn) throws SQLException;

	ResultSetMetaData createResultSetMetaData(DriverConnection conn, ColumnInfo[] fields, ValueReformatter reformatter) throws SQLException;

	/**
	 * Prepared statements supply their parameter list and owner; callable statements pass only
	 * their owner, so that owner is the source of their parameter metadata.
	 */
	ParameterMetaData createPreparedParameterMetaData(List<StatementParameter> params, PreparedParameterOwner parent) throws SQLException;

	ParameterMetaData createCallableParameterMetaData(CallableParameterOwner parent) throws SQLException;
}
