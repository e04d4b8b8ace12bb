/*
 * Result set built on ResultSetBase; its package-private constructor means only classes in this
 * package, such as the factory, can create it.
 */
package cdata.jdbc.linkedin;

import IxvaRo.DriverConnection;
import IxvaRo.StatementDelegate;
import IxvaRo.ResultSetBase;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LinkedInResultSet extends ResultSetBase implements ResultSet{

  LinkedInResultSet(StatementDelegate stmt, DriverConnection conn) throws SQLException {
    super(stmt, conn);
  }
  
}
