/*
 * Statement built on StatementBase that reports its result-set type as forward-only, whatever type
 * was requested at construction.
 */
package cdata.jdbc.linkedin;

import IxvaRo.DriverConnection;
import IxvaRo.StatementBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class LinkedInStatement extends StatementBase implements Statement{

  public LinkedInStatement(DriverConnection conn, int resultSetType,
                           int resultSetConcurrency, int resultSetHoldability)
      throws SQLException {
    // A fixed 2 goes to StatementBase ahead of the caller's options.
    super(conn, 2, resultSetType, resultSetConcurrency, resultSetHoldability);
  }
  
  @Override
  public int getResultSetType()
      throws SQLException {
    return ResultSet.TYPE_FORWARD_ONLY;
  }

}
