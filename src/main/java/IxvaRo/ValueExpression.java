package IxvaRo;

/** A literal, or the ? at parameterIndex (0-based) of the statement, whose value is bound when it runs. */
public class ValueExpression extends SqlExpression {
	private final Object value;
	private final int parameterIndex;

	public ValueExpression(Object value) {
		this(value, -1);
	}

	public ValueExpression(Object value, int parameterIndex) {
		this.value = value;
		this.parameterIndex = parameterIndex;
	}

	public Object getValue() {
		return value;
	}

	/** The index of the ? this stands for, or -1 for a literal. */
	public int getParameterIndex() {
		return parameterIndex;
	}
}
