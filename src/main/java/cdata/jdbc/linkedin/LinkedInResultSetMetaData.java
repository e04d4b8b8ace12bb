/*
 * Column metadata built on ResultSetMetaDataBase from the connection, fields array and
 * reformatter; only classes in this package can construct it.
 */
package cdata.jdbc.linkedin;

import IxvaRo.ValueReformatter;
import IxvaRo.DriverConnection;
import IxvaRo.ColumnInfo;
import IxvaRo.ResultSetMetaDataBase;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class LinkedInResultSetMetaData extends ResultSetMetaDataBase implements ResultSetMetaData{
  LinkedInResultSetMetaData(DriverConnection conn, ColumnInfo[] fields, ValueReformatter reformatter)
      throws SQLException {
    super(conn, fields, reformatter);
  }
}
