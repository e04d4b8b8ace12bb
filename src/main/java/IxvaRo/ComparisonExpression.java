/*
 * Holds one immutable WHERE comparison as a left operand, an operator and a right operand; for IN
 * the right operand carries the value list.
 */
package IxvaRo;

/** left operator right, such as Id = 'x'. */
public class ComparisonExpression extends FilterExpression {
	private final SqlExpression left, right;
	private final ComparisonOperator operator;

	public ComparisonExpression(SqlExpression left, ComparisonOperator operator, SqlExpression right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public SqlExpression getLeft() {
		return left;
	}

	public ComparisonOperator getOperator() {
		return operator;
	}

	public SqlExpression getRight() {
		return right;
	}
}
