package IxvaRo;

/** A literal, or the parameter-th (0-based) ? of the statement, whose value is bound when it runs. */
public class ValueExpression extends SqlExpression {
	private final Object value;
	private final int parameter;

	public ValueExpression(Object value) {
		this(value, -1);
	}

	public ValueExpression(Object value, int parameter) {
		this.value = value;
		this.parameter = parameter;
	}

	public Object getValue() {
		return value;
	}

	/** The index of the ? this stands for, or -1 for a literal. */
	public int getParameter() {
		return parameter;
	}
}
