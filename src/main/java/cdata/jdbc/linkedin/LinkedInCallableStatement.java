/*
 * A LinkedIn CallableStatement built on the shared prepared-statement base. Its parameter metadata
 * comes from the connection's class factory, which receives this statement as the parameter owner.
 */
package cdata.jdbc.linkedin;

import IxvaRo.CallableParameterOwner;
import IxvaRo.DriverConnection;
import IxvaRo.PreparedStatementBase;

import java.sql.CallableStatement;
import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/** The LinkedIn CallableStatement: runs stored procedures (EXEC or {call}); its parameters are described through the callable metadata. */
public class LinkedInCallableStatement extends PreparedStatementBase implements CallableStatement, CallableParameterOwner {

  public LinkedInCallableStatement(String sql, DriverConnection conn, int resultSetType,
                                   int resultSetConcurrency, int resultSetHoldability)
      throws SQLException {
    // Procedure calls return no generated keys, so the base is told NO_GENERATED_KEYS.
    super(sql, conn, resultSetType, resultSetConcurrency, resultSetHoldability, Statement.NO_GENERATED_KEYS);
  }

  @Override
  public ParameterMetaData getParameterMetaData() throws SQLException {
    // Each call makes a new metadata object through the connection's factory.
    return conn.getJDBCClassFactory().createCallableParameterMetaData(this);
  }
}
