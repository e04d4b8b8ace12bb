/*
 * Construction copies the given properties into a case-insensitive map, loads the shared resource
 * catalog, and builds the query engine last, passing this connection. Statement, prepared,
 * callable and metadata creation each check the closed flag and then hand off to the factory.
 * close only sets that flag. The property helpers read the map on every call, so nothing is parsed
 * or cached ahead of time.
 */
package IxvaRo;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The driver's connection: its properties (names matched without regard to case), the schema catalog,
 * the query engine, and the JDBCClassFactory through which it creates its statements, results and
 * metadata. Connection methods it does not implement fall to ConnectionWrapper's delegate,
 * SQLExceptions.unsupported(Connection.class): there are no transactions, savepoints or LOB objects.
 */
public class DriverConnection extends ConnectionWrapper implements MetaDataProvider {
	private final String url;
	/**
	 * Lookups ignore case, so "useRSBtime" finds a value given as "UseRSBTime".
	 */
	private final Map<String, String> properties = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private final JDBCClassFactory factory;
	private final ResourceCatalog catalog;
	private final QueryEngine engine;
	private final LogWriter logger = NullLogger.getInstance();
	private boolean closed, readOnly;

	public DriverConnection(String url, Map<String, String> properties, JDBCClassFactory factory) throws SQLException {
		super(SQLExceptions.unsupported(Connection.class));
		this.url = url;
		this.properties.putAll(properties);
		this.factory = factory;
		try {
			catalog = ResourceCatalog.getInstance();
		} catch (ApiException e) {
			// A catalog failure makes the constructor throw, so no connection exists without a
			// catalog.
			throw SQLExceptions.toSQLException(e);
		}
		// The engine is created after the catalog is set, while the constructor is still running.
		engine = new QueryEngine(this);
	}

	public String getURL() {
		return url;
	}

	public String getProperty(String name) {
		return properties.get(name);
	}

	public boolean getBooleanProperty(String name, boolean dflt) {
		// StringUtils.toBoolean parses the raw text and is given dflt to fall back on.
		return StringUtils.toBoolean(properties.get(name), dflt);
	}

	public boolean getBooleanSetting(ConnectionSetting setting, boolean dflt) {
		// The property name is the enum constant's own name, such as AllowAdvancedBatch.
		return getBooleanProperty(setting.name(), dflt);
	}

	/** Realtime: each command goes to the API as it comes, never batched. */
	public boolean isRealtime() {
		return getBooleanProperty("Realtime", false);
	}

	public NullBehavior getNullValueAction() {
		// The raw text, possibly null, goes to the parser, which picks the default.
		return NullBehavior.parseWithNullDefault(properties.get("NullValueAction"));
	}

	public NullBehavior getEmptyValueAction() {
		return NullBehavior.parseWithEmptyDefault(properties.get("EmptyValueAction"));
	}

	public JDBCClassFactory getJDBCClassFactory() {
		return factory;
	}

	/** The connection properties, as the settings of a REST call. */
	public ParameterMap getSettings() {
		// Each call builds a new map, so changing the result leaves the connection's properties
		// unchanged.
		ParameterMap settings = new ParameterMap();
		for (Map.Entry<String, String> p : properties.entrySet())
			settings.put(p.getKey(), p.getValue());
		return settings;
	}

	public ResourceCatalog getResourceCatalog() {
		return catalog;
	}

	public QueryEngine getQueryEngine() {
		return engine;
	}

	public void trace(String category, String text) {
		logger.log(LogLevel.VERBOSE.level(), new LogCategory(category), text);
	}

	/** The columns of a table, from its RSD. */
	public ColumnInfo[] getColumns(String catalogName, String schema, String table) throws ApiException {
		// The resource is named after the table, so "Organizations" is read from
		// "Organizations.rsd"; null means there is no such table.
		String rsd = catalog.getResource(table + ".rsd");
		if (rsd == null)
			throw new ApiException("Schema", "The table '" + table + "' does not exist.");
		return ColumnInfo.fromResource(new TableName(catalogName, schema, table), rsd);
	}

	/** The columns of a table, or only its key columns. */
	public ColumnSet getKeyColumns(String catalogName, String schema, String table, boolean keysOnly) throws ApiException {
		List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		// With keysOnly false every column is kept, in the order getColumns returns them.
		for (ColumnInfo c : getColumns(catalogName, schema, table))
			if (!keysOnly || c.isKey())
				columns.add(c);
		return new ColumnSet(columns.toArray(new ColumnInfo[columns.size()]));
	}

	/** A ResultSet (of a stored procedure's output when storedProcedure is set) reading cursor. */
	public ResultSet createResultSet(ResultCursor cursor, boolean storedProcedure) throws SQLException {
		StatementDelegate rows = new DelegatingStatement(cursor);
		// The flag picks between the factory's two result set kinds over the same delegating
		// statement.
		return storedProcedure ? factory.createSPResultSet(rows, this) : factory.createResultSet(rows, this);
	}

	private void checkOpen() throws SQLException {
		// Statement creation, getMetaData and the warning methods call this; close, isClosed,
		// isValid and the property getters do not.
		if (closed)
			throw new SQLException("The connection is closed.");
	}

	public Statement createStatement() throws SQLException {
		// Defaults chain down: forward-only, read-only, then the holdability from getHoldability.
		return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	public Statement createStatement(int type, int concurrency) throws SQLException {
		return createStatement(type, concurrency, getHoldability());
	}

	public Statement createStatement(int type, int concurrency, int holdability) throws SQLException {
		checkOpen();
		return factory.createStatement(this, type, concurrency, holdability);
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException {
		return prepareStatement(sql, type, concurrency, getHoldability());
	}

	public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException {
		checkOpen();
		// Prepared statements are always created without generated-key retrieval.
		return factory.createPreparedStatement(sql, this, type, concurrency, holdability, Statement.NO_GENERATED_KEYS);
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		return prepareCall(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException {
		return prepareCall(sql, type, concurrency, getHoldability());
	}

	public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException {
		checkOpen();
		return factory.createCallableStatement(sql, this, type, concurrency, holdability);
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		checkOpen();
		return factory.createDatabaseMetaData(this);
	}

	public void close() {
		// Only the flag changes; calling close twice is harmless, and later creation calls throw.
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isValid(int timeout) {
		// The timeout is not used; validity is just the closed flag.
		return !closed;
	}

	/** Every command is committed as it runs. */
	public boolean getAutoCommit() {
		return true;
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		// setAutoCommit(true) does nothing, and false always throws.
		if (!autoCommit)
			throw SQLExceptions.unsupported("Transactions");
	}

	public int getTransactionIsolation() {
		return Connection.TRANSACTION_NONE;
	}

	/** A hint the driver keeps: commands run the same either way. */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	/** The one catalog and schema, as LinkedInDatabaseMetaData names them. */
	public String getCatalog() {
		return "LinkedIn";
	}

	public String getSchema() {
		return "LinkedIn";
	}

	public int getHoldability() {
		// HOLD_CURSORS_OVER_COMMIT fits the auto-commit model above.
		return ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	public SQLWarning getWarnings() throws SQLException {
		checkOpen();
		// No warnings are ever kept, so an open connection always reports none.
		return null;
	}

	public void clearWarnings() throws SQLException {
		// Apart from the closed check, clearing does nothing because nothing is stored.
		checkOpen();
	}
}
