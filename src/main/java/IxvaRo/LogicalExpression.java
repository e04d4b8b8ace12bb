/*
 * A node in a filter tree that joins two sub-expressions with one LogicalOperator; all three parts
 * are fixed at construction and read back through getters.
 */
package IxvaRo;

/** left AND right, or left OR right. */
public class LogicalExpression extends FilterExpression {
	private final SqlExpression left, right;
	private final LogicalOperator operator;

	public LogicalExpression(SqlExpression left, LogicalOperator operator, SqlExpression right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public SqlExpression getLeft() {
		return left;
	}

	public LogicalOperator getOperator() {
		return operator;
	}

	public SqlExpression getRight() {
		return right;
	}
}
