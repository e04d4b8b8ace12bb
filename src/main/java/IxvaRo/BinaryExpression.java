package IxvaRo;

import java.util.List;

/** An operator over operand expressions, named by opName within a scheme. */
public abstract class BinaryExpression extends Expression {
	protected final SchemeDefinition scheme;
	protected final String opName;
	private final List<Expression> operands;

	protected BinaryExpression(SchemeDefinition scheme, String opName, List<Expression> operands) {
		this.scheme = scheme;
		this.opName = opName;
		this.operands = operands;
	}

	public Expression getOperand(int index) {
		return operands.get(index);
	}
}
