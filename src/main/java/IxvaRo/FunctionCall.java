package IxvaRo;

import java.util.List;

/** A call f(args) in a SQL expression (evaluated on the result rows). */
public class FunctionCall extends SqlExpression {
	private final String name;
	private final List<SqlExpression> arguments;

	public FunctionCall(String name, List<SqlExpression> arguments) {
		this.name = name;
		this.arguments = arguments;
	}

	public String getName() {
		return name;
	}

	public List<SqlExpression> getArguments() {
		return arguments;
	}
}
