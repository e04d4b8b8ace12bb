/*
 * Builds the driver's JDBC objects (statements, result sets, metadata) from IxvaRo base classes.
 * Each method constructs a LinkedIn subclass of an IxvaRo base and wraps it in the matching IxvaRo
 * wrapper, so callers only receive standard java.sql interfaces. The factory has no fields, so
 * each call builds a new wrapper and inner object from its arguments alone.
 */
package cdata.jdbc.linkedin;

import IxvaRo.ParameterMetaDataWrapper;
import IxvaRo.PreparedStatementWrapper;
import IxvaRo.ResultSetWrapper;
import IxvaRo.ResultSetMetaDataWrapper;
import IxvaRo.StatementWrapper;
import IxvaRo.PreparedParameterOwner;
import IxvaRo.ValueReformatter;
import IxvaRo.DriverConnection;
import IxvaRo.StatementDelegate;
import IxvaRo.CallableParameterOwner;
import IxvaRo.JDBCClassFactory;
import IxvaRo.ColumnInfo;
import IxvaRo.StatementParameter;
import IxvaRo.CallableStatementWrapper;
import IxvaRo.DatabaseMetaDataWrapper;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class LinkedInJDBCClassFactory implements JDBCClassFactory{
  
  @Override
  public Statement createStatement(DriverConnection conn, int resultSetType,
                                   int resultSetConcurrency, int resultSetHoldability)
      throws SQLException {
    // Type, concurrency and holdability reach LinkedInStatement unchanged, but that class reports
    // forward-only whatever type is requested here.
    return new StatementWrapper(new LinkedInStatement(conn, resultSetType, resultSetConcurrency, resultSetHoldability));
  }
  
  @Override
  public PreparedStatement createPreparedStatement(String sql, DriverConnection conn, int resultSetType,
                                                   int resultSetConcurrency, int resultSetHoldability,
                                                   int generatedKeys) throws SQLException {
    // The SQL text is given at creation, so each prepared statement is tied to one query;
    // generatedKeys is passed through as the last argument.
    return new PreparedStatementWrapper(new LinkedInPreparedStatement(sql, conn, resultSetType, resultSetConcurrency, resultSetHoldability, generatedKeys));
  }
  
  @Override
  public ResultSet createResultSet(StatementDelegate stmt, DriverConnection conn)
      throws SQLException {
    // Plain and stored-procedure results share ResultSetWrapper; only the inner class differs:
    // LinkedInResultSet here, LinkedInSPResultSet below.
    return new ResultSetWrapper(new LinkedInResultSet(stmt, conn));
  }
  
  @Override
  public ResultSet createSPResultSet(StatementDelegate stmt, DriverConnection conn)
      throws SQLException {
    // Takes the same arguments as createResultSet; the inner object is built on SPResultSetBase
    // instead of ResultSetBase.
    return new ResultSetWrapper(new LinkedInSPResultSet(stmt, conn));
  }
  
  @Override
  public CallableStatement createCallableStatement(String sql, DriverConnection conn, int resultSetType,
                                                   int resultSetConcurrency, int resultSetHoldability)
      throws SQLException {
    // Unlike createPreparedStatement, this method takes and forwards no generatedKeys argument.
    return new CallableStatementWrapper(new LinkedInCallableStatement(sql, conn, resultSetType, resultSetConcurrency, resultSetHoldability));
  }
  
  @Override
  public DatabaseMetaData createDatabaseMetaData(DriverConnection conn)
      throws SQLException {
    // Database metadata is built from the connection alone.
    return new DatabaseMetaDataWrapper(new LinkedInDatabaseMetaData(conn));
  }
  
  @Override
  public ResultSetMetaData createResultSetMetaData(DriverConnection conn, ColumnInfo[] fields, ValueReformatter reformatter)
      throws SQLException {
    // The fields array and reformatter are handed to LinkedInResultSetMetaData as given.
    return new ResultSetMetaDataWrapper(new LinkedInResultSetMetaData(conn, fields, reformatter));
  }
  
  @Override
  public ParameterMetaData createPreparedParameterMetaData(List<StatementParameter> params, PreparedParameterOwner parent)
      throws SQLException {
    // Prepared parameter metadata needs both the parameter list and its owning statement.
    return new ParameterMetaDataWrapper(new LinkedInPreparedParameterMetaData(params, parent));
  }
  
  @Override
  public ParameterMetaData createCallableParameterMetaData(CallableParameterOwner parent)
      throws SQLException {
    // Callable parameter metadata gets only its owner and no separate list; both kinds share
    // ParameterMetaDataWrapper.
    return new ParameterMetaDataWrapper(new LinkedInCallableParameterMetaData(parent));
  }
}
