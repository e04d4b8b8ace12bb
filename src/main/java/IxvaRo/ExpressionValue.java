package IxvaRo;

/** The result of evaluating an expression. */
public interface ExpressionValue {
}
