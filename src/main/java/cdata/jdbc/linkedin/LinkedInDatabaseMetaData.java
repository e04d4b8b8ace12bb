package cdata.jdbc.linkedin;

import IxvaRo.ColumnInfo;
import IxvaRo.DatabaseMetaDataWrapper;
import IxvaRo.DriverConnection;
import IxvaRo.MemoryCursor;
import IxvaRo.SQLExceptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The LinkedIn catalog: the product facts, and the tables and views of the ResourceCatalog.
 * What it does not answer goes to facts(): JDBC's answer for an optional feature (false) or an
 * unknown limit (0), else SQLFeatureNotSupportedException.
 */
public class LinkedInDatabaseMetaData extends DatabaseMetaDataWrapper {
  /** The one catalog and schema: the ResourceCatalog's schema. */
  static final String CATALOG = "LinkedIn", SCHEMA = "LinkedIn";
  private final DriverConnection conn;

  public LinkedInDatabaseMetaData(DriverConnection conn) throws SQLException {
    super(facts());
    this.conn = conn;
  }

  private static DatabaseMetaData facts() {
    final DatabaseMetaData unsupported = SQLExceptions.unsupported(DatabaseMetaData.class);
    return (DatabaseMetaData) Proxy.newProxyInstance(LinkedInDatabaseMetaData.class.getClassLoader(),
        new Class<?>[] { DatabaseMetaData.class }, new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            if (m.getReturnType() == boolean.class)
              return false;
            if (m.getReturnType() == int.class)
              return 0;
            try {
              return m.invoke(unsupported, args);
            } catch (InvocationTargetException e) {
              throw e.getCause();
            }
          }
        });
  }

  @Override public Connection getConnection() { return conn; }
  @Override public String getURL() { return conn.getURL(); }
  @Override public String getDatabaseProductName() { return "LinkedIn"; }
  @Override public String getDatabaseProductVersion() { return "REST API"; }
  @Override public String getDriverName() { return "LinkedIn JDBC driver"; }
  @Override public String getDriverVersion() { return LinkedInDriver.MAJOR + "." + LinkedInDriver.MINOR; }
  @Override public int getDriverMajorVersion() { return LinkedInDriver.MAJOR; }
  @Override public int getDriverMinorVersion() { return LinkedInDriver.MINOR; }
  @Override public int getJDBCMajorVersion() { return 4; }
  @Override public int getJDBCMinorVersion() { return 2; }
  @Override public String getIdentifierQuoteString() { return "\""; }
  @Override public boolean allTablesAreSelectable() { return true; }
  @Override public boolean supportsStoredProcedures() { return true; }
  @Override public boolean supportsResultSetType(int type) { return type == ResultSet.TYPE_FORWARD_ONLY; }
  @Override public boolean supportsResultSetConcurrency(int type, int concurrency) { return supportsResultSetType(type) && concurrency == ResultSet.CONCUR_READ_ONLY; }
  @Override public int getResultSetHoldability() { return ResultSet.HOLD_CURSORS_OVER_COMMIT; }
  @Override public int getSQLStateType() { return sqlStateSQL; }

  /** The tables and views of the ResourceCatalog, with the type and remarks it lists, by type and name. */
  @Override
  public ResultSet getTables(String catalog, String schemaPattern, String tablePattern, String[] types) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    if ((catalog == null || catalog.equalsIgnoreCase(CATALOG)) && like(schemaPattern, SCHEMA))
      for (String[] t : conn.getResourceCatalog().getTables())
        if (like(tablePattern, t[2]) && (types == null || contains(types, t[0])))
          rows.add(new Object[] { CATALOG, SCHEMA, t[2], t[0], t[4], null, null, null, null, null });
    Collections.sort(rows, new Comparator<Object[]>() {
      public int compare(Object[] a, Object[] b) {
        return (a[3] + "." + a[2]).compareTo(b[3] + "." + b[2]);
      }
    });
    return result(rows, "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME",
        "SELF_REFERENCING_COL_NAME", "REF_GENERATION");
  }

  @Override
  public ResultSet getTableTypes() throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    rows.add(new Object[] { "TABLE" });
    rows.add(new Object[] { "VIEW" });
    return result(rows, "TABLE_TYPE");
  }

  private static boolean contains(String[] names, String name) {
    for (String n : names)
      if (name.equalsIgnoreCase(n))
        return true;
    return false;
  }

  /** Whether name matches a LIKE pattern (% any run, _ any one character; null matches all), without regard to case. */
  static boolean like(String pattern, String name) {
    return pattern == null || name.toLowerCase().matches(("\\Q" + pattern.toLowerCase() + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
  }

  /** A result of text columns over rows. */
  ResultSet result(List<Object[]> rows, String... names) throws SQLException {
    ColumnInfo[] columns = new ColumnInfo[names.length];
    for (int i = 0; i < names.length; i++)
      columns[i] = new ColumnInfo(null, names[i], Types.VARCHAR, 255);
    return conn.createResultSet(new MemoryCursor(columns, rows), false);
  }
}
