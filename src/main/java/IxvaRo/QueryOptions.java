package IxvaRo;

import java.util.List;

/** One run of a command: the command, the kind of statement issuing it (1 prepared, 2 plain), its bound parameters (or null) and the row limit (null for none). */
public class QueryOptions {
	final SqlCommand command;
	final int kind;
	final List<StatementParameter> parameters;
	final String maxRows;

	public QueryOptions(SqlCommand command, int kind, List<StatementParameter> parameters, String maxRows) {
		this.command = command;
		this.kind = kind;
		this.parameters = parameters;
		this.maxRows = maxRows;
	}
}
