package IxvaRo;

import java.sql.SQLException;

/** The ResultSet of a stored procedure's output rows. */
public class SPResultSetBase extends ResultSetBase {
	public SPResultSetBase(StatementDelegate stmt, DriverConnection conn) throws SQLException {
		super(stmt, conn);
	}
}
