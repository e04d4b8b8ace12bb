/*
 * Stored-procedure result set built on SPResultSetBase; its package-private constructor limits
 * creation to this package.
 */
package cdata.jdbc.linkedin;

import IxvaRo.DriverConnection;
import IxvaRo.StatementDelegate;
import IxvaRo.SPResultSetBase;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LinkedInSPResultSet extends SPResultSetBase implements ResultSet{
  LinkedInSPResultSet(StatementDelegate stmt, DriverConnection conn)
      throws SQLException {
    super(stmt, conn);
  }

}
