/*
 * Prepared statement that hands its SQL, connection, result-set options and generatedKeys value
 * unchanged to PreparedStatementBase; the factory creates it and wraps it in
 * PreparedStatementWrapper.
 */
package cdata.jdbc.linkedin;

import IxvaRo.DriverConnection;
import IxvaRo.PreparedStatementBase;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class LinkedInPreparedStatement extends PreparedStatementBase implements PreparedStatement{

  public LinkedInPreparedStatement(String sql, DriverConnection conn, int resultSetType,
                                   int resultSetConcurrency, int resultSetHoldability, int generatedKeys)
      throws SQLException {
    super(sql, conn, resultSetType, resultSetConcurrency, resultSetHoldability, generatedKeys);
  }
}
