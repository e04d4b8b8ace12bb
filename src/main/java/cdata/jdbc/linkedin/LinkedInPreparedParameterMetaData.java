/*
 * Supplies prepared-statement parameter metadata by passing the parameter list and owning
 * statement straight to PreparedParameterMetaDataBase, adding no behaviour of its own.
 */
package cdata.jdbc.linkedin;

import IxvaRo.PreparedParameterOwner;
import IxvaRo.PreparedParameterMetaDataBase;
import IxvaRo.StatementParameter;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

public class LinkedInPreparedParameterMetaData extends PreparedParameterMetaDataBase implements ParameterMetaData{
  public LinkedInPreparedParameterMetaData(List<StatementParameter> params, PreparedParameterOwner parent)
      throws SQLException {
    super(params, parent);
  }
}
