package IxvaRo;

/** A condition of a WHERE clause. */
public abstract class FilterExpression extends SqlExpression {
}
