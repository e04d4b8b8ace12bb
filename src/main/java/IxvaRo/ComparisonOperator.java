package IxvaRo;

/** A comparison of a WHERE clause, with the SQL symbol it is written with. */
public enum ComparisonOperator {
	EQUAL("="), NOT_EQUAL("<>"), LESS_THAN("<"), LESS_THAN_OR_EQUAL("<="), GREATER_THAN(">"), GREATER_THAN_OR_EQUAL(">="),
	/** column IN (list): the right side is a ValueExpression holding the List of SqlExpressions. */
	IN("IN"), LIKE("LIKE"), IS_NULL("IS NULL"), IS_NOT_NULL("IS NOT NULL");

	public final String symbol;

	ComparisonOperator(String symbol) {
		this.symbol = symbol;
	}
}
