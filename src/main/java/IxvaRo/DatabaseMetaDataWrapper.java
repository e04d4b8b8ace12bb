package IxvaRo;

import java.sql.*;

/** A DatabaseMetaData that hands every call to the one it wraps. */
public class DatabaseMetaDataWrapper implements DatabaseMetaData {
	/**
	 * Every call except unwrap and isWrapperFor goes to this metadata object; nothing is cached,
	 * so each call asks the driver again.
	 */
	private final DatabaseMetaData delegate;

	public DatabaseMetaDataWrapper(DatabaseMetaData delegate) {
		this.delegate = delegate;
	}

	/**
	 * Returns this wrapper whenever it is already an instance of a, so
	 * unwrap(DatabaseMetaData.class) gives the wrapper; only other types reach the delegate.
	 */
	public <T> T unwrap(Class<T> a) throws SQLException { return a.isInstance(this) ? a.cast(this) : delegate.unwrap(a); }
	/**
	 * The wrapper's own type is checked before the delegate is asked.
	 */
	public boolean isWrapperFor(Class<?> a) throws SQLException { return a.isInstance(this) || delegate.isWrapperFor(a); }
	public boolean allProceduresAreCallable() throws SQLException { return delegate.allProceduresAreCallable(); }
	public boolean allTablesAreSelectable() throws SQLException { return delegate.allTablesAreSelectable(); }
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return delegate.autoCommitFailureClosesAllResultSets(); }
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return delegate.dataDefinitionCausesTransactionCommit(); }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return delegate.dataDefinitionIgnoredInTransactions(); }
	/**
	 * The int argument is a ResultSet type constant (TYPE_FORWARD_ONLY and so on), passed through
	 * unchecked.
	 */
	public boolean deletesAreDetected(int a) throws SQLException { return delegate.deletesAreDetected(a); }
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return delegate.doesMaxRowSizeIncludeBlobs(); }
	public boolean generatedKeyAlwaysReturned() throws SQLException { return delegate.generatedKeyAlwaysReturned(); }
	/**
	 * The catalog, schema and name arguments pass through unchanged. Under JDBC a null catalog or
	 * schema means no restriction and "" means none, and the name arguments are LIKE patterns
	 * using % and _.
	 */
	public ResultSet getAttributes(String a, String b, String c, String d) throws SQLException { return delegate.getAttributes(a, b, c, d); }
	/**
	 * d is a bestRow scope constant and e says whether nullable columns may be included.
	 */
	public ResultSet getBestRowIdentifier(String a, String b, String c, int d, boolean e) throws SQLException { return delegate.getBestRowIdentifier(a, b, c, d, e); }
	public String getCatalogSeparator() throws SQLException { return delegate.getCatalogSeparator(); }
	public String getCatalogTerm() throws SQLException { return delegate.getCatalogTerm(); }
	/**
	 * Every ResultSet here is the driver's own, not wrapped; the caller must close it.
	 */
	public ResultSet getCatalogs() throws SQLException { return delegate.getCatalogs(); }
	public ResultSet getClientInfoProperties() throws SQLException { return delegate.getClientInfoProperties(); }
	public ResultSet getColumnPrivileges(String a, String b, String c, String d) throws SQLException { return delegate.getColumnPrivileges(a, b, c, d); }
	public ResultSet getColumns(String a, String b, String c, String d) throws SQLException { return delegate.getColumns(a, b, c, d); }
	/**
	 * Returns the delegate's connection, not any wrapper around it.
	 */
	public Connection getConnection() throws SQLException { return delegate.getConnection(); }
	/**
	 * The first three arguments name the parent table and the last three the foreign table; none
	 * are patterns.
	 */
	public ResultSet getCrossReference(String a, String b, String c, String d, String e, String f) throws SQLException { return delegate.getCrossReference(a, b, c, d, e, f); }
	public int getDatabaseMajorVersion() throws SQLException { return delegate.getDatabaseMajorVersion(); }
	public int getDatabaseMinorVersion() throws SQLException { return delegate.getDatabaseMinorVersion(); }
	public String getDatabaseProductName() throws SQLException { return delegate.getDatabaseProductName(); }
	public String getDatabaseProductVersion() throws SQLException { return delegate.getDatabaseProductVersion(); }
	public int getDefaultTransactionIsolation() throws SQLException { return delegate.getDefaultTransactionIsolation(); }
	/**
	 * Declared without SQLException, as in the interface, so the delegate cannot throw a checked
	 * exception here.
	 */
	public int getDriverMajorVersion() { return delegate.getDriverMajorVersion(); }
	public int getDriverMinorVersion() { return delegate.getDriverMinorVersion(); }
	public String getDriverName() throws SQLException { return delegate.getDriverName(); }
	public String getDriverVersion() throws SQLException { return delegate.getDriverVersion(); }
	public ResultSet getExportedKeys(String a, String b, String c) throws SQLException { return delegate.getExportedKeys(a, b, c); }
	public String getExtraNameCharacters() throws SQLException { return delegate.getExtraNameCharacters(); }
	public ResultSet getFunctionColumns(String a, String b, String c, String d) throws SQLException { return delegate.getFunctionColumns(a, b, c, d); }
	/**
	 * The b and c arguments are patterns, so % and _ in real names must be escaped with the string
	 * from getSearchStringEscape.
	 */
	public ResultSet getFunctions(String a, String b, String c) throws SQLException { return delegate.getFunctions(a, b, c); }
	public String getIdentifierQuoteString() throws SQLException { return delegate.getIdentifierQuoteString(); }
	public ResultSet getImportedKeys(String a, String b, String c) throws SQLException { return delegate.getImportedKeys(a, b, c); }
	/**
	 * d limits the result to unique indexes; e lets the driver return approximate statistics.
	 */
	public ResultSet getIndexInfo(String a, String b, String c, boolean d, boolean e) throws SQLException { return delegate.getIndexInfo(a, b, c, d, e); }
	public int getJDBCMajorVersion() throws SQLException { return delegate.getJDBCMajorVersion(); }
	public int getJDBCMinorVersion() throws SQLException { return delegate.getJDBCMinorVersion(); }
	public int getMaxBinaryLiteralLength() throws SQLException { return delegate.getMaxBinaryLiteralLength(); }
	public int getMaxCatalogNameLength() throws SQLException { return delegate.getMaxCatalogNameLength(); }
	public int getMaxCharLiteralLength() throws SQLException { return delegate.getMaxCharLiteralLength(); }
	public int getMaxColumnNameLength() throws SQLException { return delegate.getMaxColumnNameLength(); }
	public int getMaxColumnsInGroupBy() throws SQLException { return delegate.getMaxColumnsInGroupBy(); }
	public int getMaxColumnsInIndex() throws SQLException { return delegate.getMaxColumnsInIndex(); }
	public int getMaxColumnsInOrderBy() throws SQLException { return delegate.getMaxColumnsInOrderBy(); }
	public int getMaxColumnsInSelect() throws SQLException { return delegate.getMaxColumnsInSelect(); }
	public int getMaxColumnsInTable() throws SQLException { return delegate.getMaxColumnsInTable(); }
	public int getMaxConnections() throws SQLException { return delegate.getMaxConnections(); }
	public int getMaxCursorNameLength() throws SQLException { return delegate.getMaxCursorNameLength(); }
	public int getMaxIndexLength() throws SQLException { return delegate.getMaxIndexLength(); }
	public int getMaxProcedureNameLength() throws SQLException { return delegate.getMaxProcedureNameLength(); }
	public int getMaxRowSize() throws SQLException { return delegate.getMaxRowSize(); }
	public int getMaxSchemaNameLength() throws SQLException { return delegate.getMaxSchemaNameLength(); }
	public int getMaxStatementLength() throws SQLException { return delegate.getMaxStatementLength(); }
	public int getMaxStatements() throws SQLException { return delegate.getMaxStatements(); }
	public int getMaxTableNameLength() throws SQLException { return delegate.getMaxTableNameLength(); }
	public int getMaxTablesInSelect() throws SQLException { return delegate.getMaxTablesInSelect(); }
	public int getMaxUserNameLength() throws SQLException { return delegate.getMaxUserNameLength(); }
	public String getNumericFunctions() throws SQLException { return delegate.getNumericFunctions(); }
	public ResultSet getPrimaryKeys(String a, String b, String c) throws SQLException { return delegate.getPrimaryKeys(a, b, c); }
	public ResultSet getProcedureColumns(String a, String b, String c, String d) throws SQLException { return delegate.getProcedureColumns(a, b, c, d); }
	public String getProcedureTerm() throws SQLException { return delegate.getProcedureTerm(); }
	public ResultSet getProcedures(String a, String b, String c) throws SQLException { return delegate.getProcedures(a, b, c); }
	public ResultSet getPseudoColumns(String a, String b, String c, String d) throws SQLException { return delegate.getPseudoColumns(a, b, c, d); }
	public int getResultSetHoldability() throws SQLException { return delegate.getResultSetHoldability(); }
	public RowIdLifetime getRowIdLifetime() throws SQLException { return delegate.getRowIdLifetime(); }
	public String getSQLKeywords() throws SQLException { return delegate.getSQLKeywords(); }
	/**
	 * Returns sqlStateXOpen or sqlStateSQL, telling which convention the driver's SQLException
	 * states follow.
	 */
	public int getSQLStateType() throws SQLException { return delegate.getSQLStateType(); }
	public String getSchemaTerm() throws SQLException { return delegate.getSchemaTerm(); }
	public ResultSet getSchemas() throws SQLException { return delegate.getSchemas(); }
	public ResultSet getSchemas(String a, String b) throws SQLException { return delegate.getSchemas(a, b); }
	public String getSearchStringEscape() throws SQLException { return delegate.getSearchStringEscape(); }
	public String getStringFunctions() throws SQLException { return delegate.getStringFunctions(); }
	public ResultSet getSuperTables(String a, String b, String c) throws SQLException { return delegate.getSuperTables(a, b, c); }
	public ResultSet getSuperTypes(String a, String b, String c) throws SQLException { return delegate.getSuperTypes(a, b, c); }
	public String getSystemFunctions() throws SQLException { return delegate.getSystemFunctions(); }
	public ResultSet getTablePrivileges(String a, String b, String c) throws SQLException { return delegate.getTablePrivileges(a, b, c); }
	public ResultSet getTableTypes() throws SQLException { return delegate.getTableTypes(); }
	/**
	 * A null type array d returns every table type; the valid names come from getTableTypes.
	 */
	public ResultSet getTables(String a, String b, String c, String[] d) throws SQLException { return delegate.getTables(a, b, c, d); }
	public String getTimeDateFunctions() throws SQLException { return delegate.getTimeDateFunctions(); }
	public ResultSet getTypeInfo() throws SQLException { return delegate.getTypeInfo(); }
	/**
	 * d holds java.sql.Types codes such as STRUCT or DISTINCT; null returns all user-defined
	 * types.
	 */
	public ResultSet getUDTs(String a, String b, String c, int[] d) throws SQLException { return delegate.getUDTs(a, b, c, d); }
	public String getURL() throws SQLException { return delegate.getURL(); }
	public String getUserName() throws SQLException { return delegate.getUserName(); }
	public ResultSet getVersionColumns(String a, String b, String c) throws SQLException { return delegate.getVersionColumns(a, b, c); }
	public boolean insertsAreDetected(int a) throws SQLException { return delegate.insertsAreDetected(a); }
	public boolean isCatalogAtStart() throws SQLException { return delegate.isCatalogAtStart(); }
	public boolean isReadOnly() throws SQLException { return delegate.isReadOnly(); }
	public boolean locatorsUpdateCopy() throws SQLException { return delegate.locatorsUpdateCopy(); }
	public boolean nullPlusNonNullIsNull() throws SQLException { return delegate.nullPlusNonNullIsNull(); }
	public boolean nullsAreSortedAtEnd() throws SQLException { return delegate.nullsAreSortedAtEnd(); }
	public boolean nullsAreSortedAtStart() throws SQLException { return delegate.nullsAreSortedAtStart(); }
	public boolean nullsAreSortedHigh() throws SQLException { return delegate.nullsAreSortedHigh(); }
	public boolean nullsAreSortedLow() throws SQLException { return delegate.nullsAreSortedLow(); }
	public boolean othersDeletesAreVisible(int a) throws SQLException { return delegate.othersDeletesAreVisible(a); }
	public boolean othersInsertsAreVisible(int a) throws SQLException { return delegate.othersInsertsAreVisible(a); }
	public boolean othersUpdatesAreVisible(int a) throws SQLException { return delegate.othersUpdatesAreVisible(a); }
	public boolean ownDeletesAreVisible(int a) throws SQLException { return delegate.ownDeletesAreVisible(a); }
	public boolean ownInsertsAreVisible(int a) throws SQLException { return delegate.ownInsertsAreVisible(a); }
	public boolean ownUpdatesAreVisible(int a) throws SQLException { return delegate.ownUpdatesAreVisible(a); }
	public boolean storesLowerCaseIdentifiers() throws SQLException { return delegate.storesLowerCaseIdentifiers(); }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return delegate.storesLowerCaseQuotedIdentifiers(); }
	public boolean storesMixedCaseIdentifiers() throws SQLException { return delegate.storesMixedCaseIdentifiers(); }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return delegate.storesMixedCaseQuotedIdentifiers(); }
	public boolean storesUpperCaseIdentifiers() throws SQLException { return delegate.storesUpperCaseIdentifiers(); }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return delegate.storesUpperCaseQuotedIdentifiers(); }
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { return delegate.supportsANSI92EntryLevelSQL(); }
	public boolean supportsANSI92FullSQL() throws SQLException { return delegate.supportsANSI92FullSQL(); }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { return delegate.supportsANSI92IntermediateSQL(); }
	public boolean supportsAlterTableWithAddColumn() throws SQLException { return delegate.supportsAlterTableWithAddColumn(); }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { return delegate.supportsAlterTableWithDropColumn(); }
	public boolean supportsBatchUpdates() throws SQLException { return delegate.supportsBatchUpdates(); }
	public boolean supportsCatalogsInDataManipulation() throws SQLException { return delegate.supportsCatalogsInDataManipulation(); }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return delegate.supportsCatalogsInIndexDefinitions(); }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return delegate.supportsCatalogsInPrivilegeDefinitions(); }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { return delegate.supportsCatalogsInProcedureCalls(); }
	public boolean supportsCatalogsInTableDefinitions() throws SQLException { return delegate.supportsCatalogsInTableDefinitions(); }
	public boolean supportsColumnAliasing() throws SQLException { return delegate.supportsColumnAliasing(); }
	public boolean supportsConvert() throws SQLException { return delegate.supportsConvert(); }
	/**
	 * Both arguments are java.sql.Types codes, for converting from a to b.
	 */
	public boolean supportsConvert(int a, int b) throws SQLException { return delegate.supportsConvert(a, b); }
	public boolean supportsCoreSQLGrammar() throws SQLException { return delegate.supportsCoreSQLGrammar(); }
	public boolean supportsCorrelatedSubqueries() throws SQLException { return delegate.supportsCorrelatedSubqueries(); }
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return delegate.supportsDataDefinitionAndDataManipulationTransactions(); }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return delegate.supportsDataManipulationTransactionsOnly(); }
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { return delegate.supportsDifferentTableCorrelationNames(); }
	public boolean supportsExpressionsInOrderBy() throws SQLException { return delegate.supportsExpressionsInOrderBy(); }
	public boolean supportsExtendedSQLGrammar() throws SQLException { return delegate.supportsExtendedSQLGrammar(); }
	public boolean supportsFullOuterJoins() throws SQLException { return delegate.supportsFullOuterJoins(); }
	public boolean supportsGetGeneratedKeys() throws SQLException { return delegate.supportsGetGeneratedKeys(); }
	public boolean supportsGroupBy() throws SQLException { return delegate.supportsGroupBy(); }
	public boolean supportsGroupByBeyondSelect() throws SQLException { return delegate.supportsGroupByBeyondSelect(); }
	public boolean supportsGroupByUnrelated() throws SQLException { return delegate.supportsGroupByUnrelated(); }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { return delegate.supportsIntegrityEnhancementFacility(); }
	public boolean supportsLikeEscapeClause() throws SQLException { return delegate.supportsLikeEscapeClause(); }
	public boolean supportsLimitedOuterJoins() throws SQLException { return delegate.supportsLimitedOuterJoins(); }
	public boolean supportsMinimumSQLGrammar() throws SQLException { return delegate.supportsMinimumSQLGrammar(); }
	public boolean supportsMixedCaseIdentifiers() throws SQLException { return delegate.supportsMixedCaseIdentifiers(); }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return delegate.supportsMixedCaseQuotedIdentifiers(); }
	public boolean supportsMultipleOpenResults() throws SQLException { return delegate.supportsMultipleOpenResults(); }
	public boolean supportsMultipleResultSets() throws SQLException { return delegate.supportsMultipleResultSets(); }
	public boolean supportsMultipleTransactions() throws SQLException { return delegate.supportsMultipleTransactions(); }
	public boolean supportsNamedParameters() throws SQLException { return delegate.supportsNamedParameters(); }
	public boolean supportsNonNullableColumns() throws SQLException { return delegate.supportsNonNullableColumns(); }
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return delegate.supportsOpenCursorsAcrossCommit(); }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return delegate.supportsOpenCursorsAcrossRollback(); }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return delegate.supportsOpenStatementsAcrossCommit(); }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return delegate.supportsOpenStatementsAcrossRollback(); }
	public boolean supportsOrderByUnrelated() throws SQLException { return delegate.supportsOrderByUnrelated(); }
	public boolean supportsOuterJoins() throws SQLException { return delegate.supportsOuterJoins(); }
	public boolean supportsPositionedDelete() throws SQLException { return delegate.supportsPositionedDelete(); }
	public boolean supportsPositionedUpdate() throws SQLException { return delegate.supportsPositionedUpdate(); }
	/**
	 * a is a ResultSet type and b a concurrency constant, passed through unchecked.
	 */
	public boolean supportsResultSetConcurrency(int a, int b) throws SQLException { return delegate.supportsResultSetConcurrency(a, b); }
	public boolean supportsResultSetHoldability(int a) throws SQLException { return delegate.supportsResultSetHoldability(a); }
	public boolean supportsResultSetType(int a) throws SQLException { return delegate.supportsResultSetType(a); }
	public boolean supportsSavepoints() throws SQLException { return delegate.supportsSavepoints(); }
	public boolean supportsSchemasInDataManipulation() throws SQLException { return delegate.supportsSchemasInDataManipulation(); }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { return delegate.supportsSchemasInIndexDefinitions(); }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return delegate.supportsSchemasInPrivilegeDefinitions(); }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { return delegate.supportsSchemasInProcedureCalls(); }
	public boolean supportsSchemasInTableDefinitions() throws SQLException { return delegate.supportsSchemasInTableDefinitions(); }
	public boolean supportsSelectForUpdate() throws SQLException { return delegate.supportsSelectForUpdate(); }
	public boolean supportsStatementPooling() throws SQLException { return delegate.supportsStatementPooling(); }
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return delegate.supportsStoredFunctionsUsingCallSyntax(); }
	public boolean supportsStoredProcedures() throws SQLException { return delegate.supportsStoredProcedures(); }
	public boolean supportsSubqueriesInComparisons() throws SQLException { return delegate.supportsSubqueriesInComparisons(); }
	public boolean supportsSubqueriesInExists() throws SQLException { return delegate.supportsSubqueriesInExists(); }
	public boolean supportsSubqueriesInIns() throws SQLException { return delegate.supportsSubqueriesInIns(); }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { return delegate.supportsSubqueriesInQuantifieds(); }
	public boolean supportsTableCorrelationNames() throws SQLException { return delegate.supportsTableCorrelationNames(); }
	/**
	 * The level is a Connection TRANSACTION_ constant; the answer is only the driver's.
	 */
	public boolean supportsTransactionIsolationLevel(int a) throws SQLException { return delegate.supportsTransactionIsolationLevel(a); }
	public boolean supportsTransactions() throws SQLException { return delegate.supportsTransactions(); }
	public boolean supportsUnion() throws SQLException { return delegate.supportsUnion(); }
	public boolean supportsUnionAll() throws SQLException { return delegate.supportsUnionAll(); }
	public boolean updatesAreDetected(int a) throws SQLException { return delegate.updatesAreDetected(a); }
	public boolean usesLocalFilePerTable() throws SQLException { return delegate.usesLocalFilePerTable(); }
	public boolean usesLocalFiles() throws SQLException { return delegate.usesLocalFiles(); }
}
