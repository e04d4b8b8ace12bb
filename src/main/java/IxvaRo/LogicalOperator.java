package IxvaRo;

/** AND, OR, and NOT (whose LogicalExpression has only a left side). */
public enum LogicalOperator {
	/**
	 * For Not, only the left side is evaluated.
	 */
	And, Or, Not
}
