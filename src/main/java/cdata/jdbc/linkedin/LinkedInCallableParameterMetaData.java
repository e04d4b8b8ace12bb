/*
 * Parameter metadata for a LinkedIn callable statement, built from the parameters its owner
 * reports.
 */
package cdata.jdbc.linkedin;

import IxvaRo.CallableParameterOwner;
import IxvaRo.PreparedParameterMetaDataBase;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

public class LinkedInCallableParameterMetaData extends PreparedParameterMetaDataBase implements ParameterMetaData{
  public LinkedInCallableParameterMetaData(CallableParameterOwner parent)
      throws SQLException {
    // The owner is passed both for its parameter list and as the parent.
    super(parent.getParameters(), parent);
  }
}
