package IxvaRo;

/** A parsed SQL statement: the table it works on and its WHERE clause (null when it has none). */
public class ParsedQuery {
	private final TableName table;
	private final FilterExpression whereClause;

	public ParsedQuery(TableName table, FilterExpression whereClause) {
		this.table = table;
		this.whereClause = whereClause;
	}

	public TableName getTable() {
		return table;
	}

	public FilterExpression getWhereClause() {
		return whereClause;
	}
}
