/*
 * Implements the SQL function ATAN with exactly one argument and a DOUBLE result. A null argument
 * yields null; otherwise the value is converted to double and passed to Math.atan.
 */
package IxvaRo;

import java.sql.Types;

public class AtanFunction extends SqlFunction {

	public AtanFunction() {
		super("ATAN", Types.DOUBLE, 1, 1);
	}

	@Override
	public Object evaluate(ExecutionContext executionContext, Object[] args) throws Exception {
		checkArgs(args);

		if (isNull(args[0]))
			return null;

		double x = ValueConverter.toDouble(args[0], 0.0);

		return toResult(Math.atan(x));
	}

}
