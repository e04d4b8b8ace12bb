package IxvaRo;

import java.util.Hashtable;

public class ColumnMetaDataCache {

    private Hashtable<String, ColumnMetaData> cache = new Hashtable<String, ColumnMetaData>();

    private MetaDataProvider metaDataProvider;
    private DriverLogger logger;

    public ColumnMetaDataCache(MetaDataProvider metaDataProvider,
            DriverLogger logger) {
        this.metaDataProvider = metaDataProvider;
        this.logger = logger;
    }

    private String buildTableKey(ColumnLocation loc) {
        TableName table = loc.getTable();

        StringBuilder tableKey = new StringBuilder(table.getName()).append(".").append(loc.getColumnName());

        String schema = table.getSchema();

        if (TextUtils.isEmpty(schema)) {
            return tableKey.toString().toLowerCase();
        }

        tableKey.append("@").append(schema);

        String catalog = table.getCatalog();

        if (TextUtils.isEmpty(catalog)) {
            return tableKey.toString().toLowerCase();
        }

        tableKey.append("@").append(catalog);

        return tableKey.toString().toLowerCase();
    }

    private String buildColumnKey(ColumnMetaData displayColumn, String catalog,
            String schema) {

        StringBuilder columnKey = new StringBuilder(
                displayColumn.getTableName()).append(".")
                        .append(displayColumn.getColumnName());

        if (TextUtils.isEmpty(schema)) {
            return columnKey.toString().toLowerCase();
        }

        columnKey.append("@").append(displayColumn.getSchema());

        if (TextUtils.isEmpty(catalog)) {
            return columnKey.toString().toLowerCase();
        }

        columnKey.append("@").append(displayColumn.getCatalog());

        return columnKey.toString().toLowerCase();
    }

    public ColumnMetaData findColumn(ColumnLocation loc)
            throws Exception {

        TableName table = loc.getTable();

        if (table == null) {
            return null;
        }

        String tableKey = buildTableKey(loc);

        ColumnMetaData col = null;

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

            ColumnMetaData[] columns = metaDataProvider.getColumns(
                    table.getCatalog(), table.getSchema(), table.getName());

            for (int i = 0; i < columns.length; i++) {

                ColumnMetaData displayColumn = columns[i];

                String columnKey = buildColumnKey(displayColumn,
                        table.getCatalog(), table.getSchema());
                cache.put(columnKey, displayColumn);

                if (TextUtils.equalsText(columnKey, tableKey)) {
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
