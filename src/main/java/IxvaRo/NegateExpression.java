/*
 * Evaluates the first operand and returns its negated value; any further operands are ignored.
 */
package IxvaRo;

import java.util.List;

public final class NegateExpression extends BinaryExpression
{
	public NegateExpression(SchemeDefinition schemeDefinition,
			List<Expression> operands)
	{
		super(schemeDefinition, "NEGATE", operands);
	}

	@Override
	public ExpressionValue evaluate(EvaluationContext context) throws Exception
	{
		return getOperand(0).evaluate(context).negate();
	}
}
