package IxvaRo;

/** A node of a parsed SQL expression. */
public abstract class SqlExpression {
}
