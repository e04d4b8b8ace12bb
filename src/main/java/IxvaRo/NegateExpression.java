package IxvaRo;

import java.util.List;

public final class NegateExpression extends BinaryExpression
{
	private ExpressionValue cachedResult;

	public NegateExpression(SchemeDefinition schemeDefinition,
			List<Expression> operands)
	{
		super(schemeDefinition, "NEGATE", operands);
	}

	@Override
	public ExpressionValue evaluate(EvaluationContext context) throws Exception
	{
		cachedResult = getOperand(0).evaluate(context).negate();

		return cachedResult;
	}
}
