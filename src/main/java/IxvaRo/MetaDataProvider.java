package IxvaRo;

/** Gives the columns of a table. */
public interface MetaDataProvider {
	/**
	 * Any exception type may be thrown, so callers have to handle Exception.
	 */
	ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception;
}
