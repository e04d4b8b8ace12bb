package IxvaRo;

import java.util.Hashtable;

public class ColumnMetaDataCache {

    private Hashtable<String, ColumnInfo> cache = new Hashtable<String, ColumnInfo>();

    private MetaDataProvider metaDataProvider;
    private LogWriter logger;

    public ColumnMetaDataCache(MetaDataProvider metaDataProvider,
            LogWriter logger) {
        this.metaDataProvider = metaDataProvider;
        this.logger = logger;
    }

    private String buildTableKey(ColumnReference loc) {
        TableName table = loc.getTable();

        StringBuilder tableKey = new StringBuilder(table.getName()).append(".").append(loc.getColumnName());

        String schema = table.getSchema();

        if (StringUtils.isEmpty(schema)) {
            return tableKey.toString().toLowerCase();
        }

        tableKey.append("@").append(schema);

        String catalog = table.getCatalog();

        if (StringUtils.isEmpty(catalog)) {
            return tableKey.toString().toLowerCase();
        }

        tableKey.append("@").append(catalog);

        return tableKey.toString().toLowerCase();
    }

    private String buildColumnKey(ColumnInfo displayColumn, String catalog,
            String schema) {

        StringBuilder columnKey = new StringBuilder(
                displayColumn.getTableName()).append(".")
                        .append(displayColumn.getColumnName());

        if (StringUtils.isEmpty(schema)) {
            return columnKey.toString().toLowerCase();
        }

        columnKey.append("@").append(displayColumn.getSchema());

        if (StringUtils.isEmpty(catalog)) {
            return columnKey.toString().toLowerCase();
        }

        columnKey.append("@").append(displayColumn.getCatalog());

        return columnKey.toString().toLowerCase();
    }

    public ColumnInfo findColumn(ColumnReference loc)
            throws Exception {

        TableName table = loc.getTable();

        if (table == null) {
            return null;
        }

        String tableKey = buildTableKey(loc);

        ColumnInfo col = null;

        // Check if the column meta-data has been cached already
        if (cache.containsKey(tableKey)) {
            col = cache.get(tableKey);
        } else {
            // Query meta-data from database
            logger.log(
                    "Querying meta-data of table '" + table.getName()
                            + "'",
                    LogLevel.INFO);

            boolean found = false;

            ColumnInfo[] columns = metaDataProvider.getColumns(
                    table.getCatalog(), table.getSchema(), table.getName());

            for (int i = 0; i < columns.length; i++) {

                ColumnInfo displayColumn = columns[i];

                String columnKey = buildColumnKey(displayColumn,
                        table.getCatalog(), table.getSchema());
                cache.put(columnKey, displayColumn);

                if (StringUtils.equalsText(columnKey, tableKey)) {
                    if (!found) {
                        col = displayColumn;
                        found = true;
                    } else {
                        return null;
                    }
                }
            }
        }

        return col;
    }

}
