/*
 * Answers JDBC catalog queries for the driver. Fixed product facts come from the overrides, while
 * tables, columns, keys and procedures are read from the connection's ResourceCatalog and query
 * engine. Each answer is an in-memory result set made by result(). The wrapper is built around the
 * facts() proxy, which serves the DatabaseMetaData methods not overridden here. Name filters go
 * through like(), and since only one catalog and schema exist, getTables, getSchemas and the
 * procedure listings return nothing for any other catalog or schema.
 */
package cdata.jdbc.linkedin;

import IxvaRo.ColumnInfo;
import IxvaRo.DataTypes;
import IxvaRo.DatabaseMetaDataWrapper;
import IxvaRo.DriverConnection;
import IxvaRo.MemoryCursor;
import IxvaRo.SQLExceptions;
import IxvaRo.StringUtils;
import IxvaRo.TableSchema;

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
import java.util.Arrays;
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
  /**
   * The connection these results belong to; it also supplies the resource catalog, the query
   * engine and the result sets.
   */
  private final DriverConnection conn;

  public LinkedInDatabaseMetaData(DriverConnection conn) throws SQLException {
    // facts() is built before conn is set and does not use it.
    super(facts());
    this.conn = conn;
  }

  private static DatabaseMetaData facts() {
    // Methods that return neither boolean nor int are passed to this object, so what they do is
    // whatever it gives.
    final DatabaseMetaData unsupported = SQLExceptions.unsupported(DatabaseMetaData.class);
    return (DatabaseMetaData) Proxy.newProxyInstance(LinkedInDatabaseMetaData.class.getClassLoader(),
        new Class<?>[] { DatabaseMetaData.class }, new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            // The choice depends on the method's return type: every boolean question answers false
            // and every int limit 0, so supports and getMax methods land here unless overridden
            // below.
            if (m.getReturnType() == boolean.class)
              return false;
            if (m.getReturnType() == int.class)
              return 0;
            try {
              return m.invoke(unsupported, args);
            } catch (InvocationTargetException e) {
              // Unwraps the reflective wrapper so the caller sees the underlying exception itself
              // rather than InvocationTargetException.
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
  /**
   * Built from the driver's constants, giving 1.0.
   */
  @Override public String getDriverVersion() { return LinkedInDriver.MAJOR + "." + LinkedInDriver.MINOR; }
  @Override public int getDriverMajorVersion() { return LinkedInDriver.MAJOR; }
  @Override public int getDriverMinorVersion() { return LinkedInDriver.MINOR; }
  @Override public int getJDBCMajorVersion() { return 4; }
  @Override public int getJDBCMinorVersion() { return 2; }
  /**
   * Double quotes delimit identifiers.
   */
  @Override public String getIdentifierQuoteString() { return "\""; }
  @Override public boolean allTablesAreSelectable() { return true; }
  @Override public boolean supportsStoredProcedures() { return true; }
  /**
   * Only forward-only, read-only results are supported; other types and concurrencies answer
   * false.
   */
  @Override public boolean supportsResultSetType(int type) { return type == ResultSet.TYPE_FORWARD_ONLY; }
  @Override public boolean supportsResultSetConcurrency(int type, int concurrency) { return supportsResultSetType(type) && concurrency == ResultSet.CONCUR_READ_ONLY; }
  @Override public int getResultSetHoldability() { return ResultSet.HOLD_CURSORS_OVER_COMMIT; }
  /**
   * sqlStateSQL means SQLSTATE codes follow the SQL standard.
   */
  @Override public int getSQLStateType() { return sqlStateSQL; }
  @Override public String getExtraNameCharacters() { return ""; }

  /** The tables and views of the ResourceCatalog, with the type and remarks it lists, by type and name. */
  @Override
  public ResultSet getTables(String catalog, String schemaPattern, String tablePattern, String[] types) throws SQLException {
    // A null catalog or a null schema pattern matches. Each catalog row t gives type t[0], name
    // t[2] and remarks t[4], and the types filter ignores case.
    List<Object[]> rows = new ArrayList<Object[]>();
    if ((catalog == null || catalog.equalsIgnoreCase(CATALOG)) && like(schemaPattern, SCHEMA))
      for (String[] t : conn.getResourceCatalog().getTables())
        if (like(tablePattern, t[2]) && (types == null || contains(types, t[0])))
          rows.add(new Object[] { CATALOG, SCHEMA, t[2], t[0], t[4], null, null, null, null, null });
    // JDBC orders tables by type, then name, so TABLE rows come before VIEW rows: "TABLE.b" sorts
    // before "VIEW.a".
    Collections.sort(rows, new Comparator<Object[]>() {
      public int compare(Object[] a, Object[] b) {
        return (a[3] + "." + a[2]).compareTo(b[3] + "." + b[2]);
      }
    });
    // The type columns stay null, and result() makes every column text because no row holds an
    // Integer or Boolean.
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

  @Override
  public ResultSet getSchemas() throws SQLException {
    // With null filters this lists the one schema.
    return getSchemas(null, null);
  }

  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    if ((catalog == null || catalog.equalsIgnoreCase(CATALOG)) && like(schemaPattern, SCHEMA))
      rows.add(new Object[] { SCHEMA, CATALOG });
    return result(rows, "TABLE_SCHEM", "TABLE_CATALOG");
  }

  @Override
  public ResultSet getCatalogs() throws SQLException {
    // The one catalog is always listed; there are no filters here.
    return result(Collections.singletonList(new Object[] { CATALOG }), "TABLE_CAT");
  }

  /** The columns of the tables and views: their RSD attrs, typed by xs:type. */
  @Override
  public ResultSet getColumns(String catalog, String schemaPattern, String tablePattern, String columnPattern) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // getTables applies the catalog, schema and table filters; the names are then sorted so
    // columns come out table by table.
    ResultSet tables = getTables(catalog, schemaPattern, tablePattern, null);
    List<String> names = new ArrayList<String>();
    while (tables.next())
      names.add(tables.getString(3));
    Collections.sort(names);
    for (String table : names) {
      // The schema is read with false; procedures read theirs with true.
      ColumnInfo[] columns = conn.getQueryEngine().getSchema(table, false).getColumns();
      for (int i = 0; i < columns.length; i++) {
        ColumnInfo c = columns[i];
        // ORDINAL_POSITION is the index in the table's column list plus one, counted before the
        // column filter, so a filtered result can skip numbers.
        if (like(columnPattern, c.getColumnName()))
          rows.add(new Object[] { CATALOG, SCHEMA, table, c.getColumnName(), c.getType(), DataTypes.typeName(c.getType()), c.getLength(), null, 0, 10,
              c.isRequired() ? columnNoNulls : columnNullable, remarks(c), null, null, null, c.getLength(), i + 1, c.isRequired() ? "NO" : "YES",
              null, null, null, null, "NO", "NO" });
      }
    }
    // The names are split on blanks, and their count of 24 matches the 24 values of each row.
    return result(rows, ("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME DATA_TYPE TYPE_NAME COLUMN_SIZE BUFFER_LENGTH DECIMAL_DIGITS NUM_PREC_RADIX NULLABLE"
        + " REMARKS COLUMN_DEF SQL_DATA_TYPE SQL_DATETIME_SUB CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE SCOPE_CATALOG SCOPE_SCHEMA SCOPE_TABLE"
        + " SOURCE_DATA_TYPE IS_AUTOINCREMENT IS_GENERATEDCOLUMN").split(" "));
  }

  /** The key columns of a table, its one index PK_table. */
  @Override
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // Each index row ix gives table ix[0], column ix[1] and key sequence ix[3] as text.
    for (String[] ix : conn.getQueryEngine().indexes(table))
      rows.add(new Object[] { CATALOG, SCHEMA, ix[0], ix[1], Integer.valueOf(ix[3]), "PK_" + ix[0] });
    return result(rows, "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "KEY_SEQ", "PK_NAME");
  }

  @Override
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // These are the same key columns as getPrimaryKeys, reported as one non-unique, ascending
    // index of type tableIndexOther; the unique and approximate flags do not change the rows.
    for (String[] ix : conn.getQueryEngine().indexes(table))
      rows.add(new Object[] { CATALOG, SCHEMA, ix[0], false, null, "PK_" + ix[0], (int) tableIndexOther, Integer.valueOf(ix[3]), ix[1], "A", null, null, null });
    return result(rows, ("TABLE_CAT TABLE_SCHEM TABLE_NAME NON_UNIQUE INDEX_QUALIFIER INDEX_NAME TYPE ORDINAL_POSITION COLUMN_NAME ASC_OR_DESC"
        + " CARDINALITY PAGES FILTER_CONDITION").split(" "));
  }

  /** The RSB procedures, but the hidden ones (other:ishidden). */
  @Override
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedurePattern) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // Name and SPECIFIC_NAME both come from the title, and remarks prefer description over desc,
    // the reverse of remarks(ColumnInfo).
    for (TableSchema p : procedures(catalog, schemaPattern, procedurePattern)) {
      String name = p.getProperty("title");
      rows.add(new Object[] { CATALOG, SCHEMA, name, null, null, null, remarks(p.getProperty("description"), p.getProperty("desc")), procedureReturnsResult, name });
    }
    return result(rows, "PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME RESERVED1 RESERVED2 RESERVED3 REMARKS PROCEDURE_TYPE SPECIFIC_NAME".split(" "));
  }

  /** The inputs and the result columns (outputs) of the visible procedures. */
  @Override
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedurePattern, String columnPattern) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    for (TableSchema p : procedures(catalog, schemaPattern, procedurePattern)) {
      // Positions run across the inputs, then the outputs: with inputs a and b and output c, c
      // gets 3. Entries named * take no position and are never listed.
      int position = 0;
      // The array identity test below tells the two lists apart; it holds because getInputs
      // returns the same field array on each call.
      for (ColumnInfo[] columns : new ColumnInfo[][] { p.getInputs(), p.getOutputs() })
        for (ColumnInfo c : columns) {
          // A required attribute of true, yes, 1 or on makes the column non-nullable; a missing
          // attribute or other text counts as nullable.
          boolean required = StringUtils.toBoolean(c.getAttribute("required"), false);
          position += c.getName().equals("*") ? 0 : 1;
          if (!c.getName().equals("*") && like(columnPattern, c.getName()))
            rows.add(new Object[] { CATALOG, SCHEMA, p.getProperty("title"), c.getName(), columns == p.getInputs() ? procedureColumnIn : procedureColumnResult,
                c.getType(), DataTypes.typeName(c.getType()), c.getLength(), c.getLength(), 0, 10, required ? procedureNoNulls : procedureNullable,
                remarks(c), c.getAttribute("default"), null, null, c.getLength(), position, required ? "NO" : "YES", p.getProperty("title") });
        }
    }
    return result(rows, ("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME COLUMN_NAME COLUMN_TYPE DATA_TYPE TYPE_NAME PRECISION LENGTH SCALE RADIX NULLABLE"
        + " REMARKS COLUMN_DEF SQL_DATA_TYPE SQL_DATETIME_SUB CHAR_OCTET_LENGTH ORDINAL_POSITION IS_NULLABLE SPECIFIC_NAME").split(" "));
  }

  /** The visible procedures whose name matches, by name. */
  private List<TableSchema> procedures(String catalog, String schemaPattern, String pattern) throws SQLException {
    List<TableSchema> result = new ArrayList<TableSchema>();
    String[] names = conn.getResourceCatalog().getResourceNames();
    // Sorting the names puts the procedures in name order.
    Arrays.sort(names);
    for (String name : names)
      if (name.endsWith(".RSB") && (catalog == null || catalog.equalsIgnoreCase(CATALOG)) && like(schemaPattern, SCHEMA)) {
        TableSchema p = conn.getQueryEngine().getSchema(name.substring(0, name.length() - 4), true);
        // other:ishidden is read with the same true, yes, 1 and on words, and the pattern is
        // matched against the title rather than the resource name.
        if (!StringUtils.toBoolean(p.getProperty("other:ishidden"), false) && like(pattern, p.getProperty("title")))
          result.add(p);
      }
    return result;
  }

  private static String remarks(ColumnInfo c) {
    // Columns prefer desc over description.
    return remarks(c.getAttribute("desc"), c.getAttribute("description"));
  }

  private static String remarks(String preferred, String fallback) {
    // An empty preferred text still takes precedence; only null falls back.
    return preferred != null ? preferred : fallback;
  }

  private static boolean contains(String[] names, String name) {
    // Case-insensitive, so a types filter of table matches TABLE.
    for (String n : names)
      if (name.equalsIgnoreCase(n))
        return true;
    return false;
  }

  /** Whether name matches a LIKE pattern (% any run, _ any one character; null matches all), without regard to case. */
  static boolean like(String pattern, String name) {
    // The lowered pattern is quoted with \Q and \E, and each % or _ closes the quote, adds .* or
    // ., then reopens it: comp_ny% becomes \Qcomp\E.\Qny\E.*\Q\E, which matches CompanyShares.
    // Other regex characters stay literal, and the whole name must match.
    return pattern == null || name.toLowerCase().matches(("\\Q" + pattern.toLowerCase() + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
  }

  /** A result over rows: columns of integers, booleans where the rows hold them, else of text. */
  ResultSet result(List<Object[]> rows, String... names) throws SQLException {
    // Each column's SQL type is set from its values, and the length is fixed at 255.
    ColumnInfo[] columns = new ColumnInfo[names.length];
    for (int i = 0; i < names.length; i++) {
      int type = Types.VARCHAR;
      for (Object[] row : rows)
        type = row[i] instanceof Integer ? Types.INTEGER : row[i] instanceof Boolean ? Types.BOOLEAN : type;
      columns[i] = new ColumnInfo(null, names[i], type, 255);
    }
    // The rows are wrapped in an in-memory cursor, and the connection builds the result set over
    // it.
    return conn.createResultSet(new MemoryCursor(columns, rows), false);
  }
}
