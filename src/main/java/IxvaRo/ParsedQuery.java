package IxvaRo;

import java.util.List;

/**
 * A parsed SQL statement: the table (or procedure) it works on, its WHERE clause (null when it has none)
 * and its named values: SELECT items with their alias (or null), INSERT/UPDATE columns with their values,
 * EXECUTE inputs with their values (name null when given by position).
 */
public class ParsedQuery {
	private final TableName table;
	private final FilterExpression whereClause;
	private final List<String> names;
	private final List<SqlExpression> values;
	/** How many ? parameters the statement holds. */
	int parameterCount;

	public ParsedQuery(TableName table, FilterExpression whereClause, List<String> names, List<SqlExpression> values) {
		this.table = table;
		this.whereClause = whereClause;
		this.names = names;
		this.values = values;
	}

	public TableName getTable() {
		return table;
	}

	public FilterExpression getWhereClause() {
		return whereClause;
	}

	public List<String> getNames() {
		return names;
	}

	public List<SqlExpression> getValues() {
		return values;
	}
}
