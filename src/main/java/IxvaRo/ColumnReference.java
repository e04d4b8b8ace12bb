package IxvaRo;

/** A column named in a SQL expression, with the table it belongs to (null when not known). */
public class ColumnReference extends SqlExpression {
	private final TableName table;
	private final String columnName;

	public ColumnReference(TableName table, String columnName) {
		this.table = table;
		this.columnName = columnName;
	}

	public TableName getTable() {
		return table;
	}

	public String getColumnName() {
		return columnName;
	}
}
