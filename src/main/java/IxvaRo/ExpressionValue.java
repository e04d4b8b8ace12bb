package IxvaRo;

/** The result of evaluating an expression. */
public interface ExpressionValue {
	/** This value with its sign turned. */
	ExpressionValue negate();
}
