package IxvaRo;

/** A literal or bound parameter value in a SQL expression. */
public class ValueExpression extends SqlExpression {
	private final Object value;

	public ValueExpression(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
