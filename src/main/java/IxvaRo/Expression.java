package IxvaRo;

/** A node of the expression engine. */
public abstract class Expression {
	public abstract ExpressionValue evaluate(EvaluationContext context) throws Exception;
}
