/*
 * Caches column metadata under lowercased keys of the form table.column, then @schema, then
 * @catalog. On a miss, findColumn asks the metadata provider for every column of the referenced
 * table, caches each one, and returns the match. It returns null when the reference has no table,
 * when nothing matches, or when two columns produce the same key. The cache is held in an instance
 * field, so lookups through the same instance share it.
 */
package IxvaRo;

import java.util.Hashtable;

public class ColumnMetaDataCache {

    /**
     * Keys are built by buildReferenceKey for lookups and by buildColumnKey for entries. Both must
     * produce the same text for a hit.
     */
    private Hashtable<String, ColumnInfo> cache = new Hashtable<String, ColumnInfo>();

    private MetaDataProvider metaDataProvider;
    private LogWriter logger;

    public ColumnMetaDataCache(MetaDataProvider metaDataProvider,
            LogWriter logger) {
        this.metaDataProvider = metaDataProvider;
        this.logger = logger;
    }

    /**
     * The catalog is appended only when a schema is present. For example, table Orders, column Id,
     * schema Sales and no catalog gives "orders.id@sales".
     */
    private String buildReferenceKey(ColumnReference reference) {
        TableName table = reference.getTable();

        StringBuilder referenceKey = new StringBuilder(table.getName()).append(".").append(reference.getColumnName());

        String schema = table.getSchema();

        if (StringUtils.isEmpty(schema)) {
            return referenceKey.toString().toLowerCase();
        }

        referenceKey.append("@").append(schema);

        String catalog = table.getCatalog();

        if (StringUtils.isEmpty(catalog)) {
            return referenceKey.toString().toLowerCase();
        }

        referenceKey.append("@").append(catalog);

        return referenceKey.toString().toLowerCase();
    }

    /**
     * Whether to append the schema and catalog is decided by the requested values, but the text
     * appended comes from the column itself. A hit therefore needs the provider to return matching
     * schema and catalog names.
     */
    private String buildColumnKey(ColumnInfo column, String catalog,
            String schema) {

        StringBuilder columnKey = new StringBuilder(
                column.getTableName()).append(".")
                        .append(column.getColumnName());

        if (StringUtils.isEmpty(schema)) {
            return columnKey.toString().toLowerCase();
        }

        columnKey.append("@").append(column.getSchema());

        if (StringUtils.isEmpty(catalog)) {
            return columnKey.toString().toLowerCase();
        }

        columnKey.append("@").append(column.getCatalog());

        return columnKey.toString().toLowerCase();
    }

    public ColumnInfo findColumn(ColumnReference reference)
            throws Exception {

        TableName table = reference.getTable();

        // With no table, no key can be built and no lookup is made.
        if (table == null) {
            return null;
        }

        String referenceKey = buildReferenceKey(reference);

        ColumnInfo col = null;

        // Check if the column meta-data has been cached already
        if (cache.containsKey(referenceKey)) {
            col = cache.get(referenceKey);
        } else {
            // Query meta-data from database
            logger.log(
                    "Querying meta-data of table '" + table.getName()
                            + "'",
                    LogLevel.INFO);

            boolean found = false;

            ColumnInfo[] columns = metaDataProvider.getColumns(
                    table.getCatalog(), table.getSchema(), table.getName());

            // Every returned column is cached, not only the match, so later lookups of other
            // columns of the same table hit the cache.
            for (int i = 0; i < columns.length; i++) {

                ColumnInfo column = columns[i];

                String columnKey = buildColumnKey(column,
                        table.getCatalog(), table.getSchema());
                cache.put(columnKey, column);

                // Keys are already lowercased, so this compares the two lowercased strings.
                if (StringUtils.equalsText(columnKey, referenceKey)) {
                    if (!found) {
                        col = column;
                        found = true;
                    } else {
                        // A second match returns null at once, and the columns after it in the
                        // array are not cached. A column that matched nothing is not cached
                        // either, so each later lookup of it queries the provider again.
                        return null;
                    }
                }
            }
        }

        return col;
    }

}
