package IxvaRo;

import java.util.Hashtable;

/** A scalar SQL function: its name, result type (java.sql.Types) and argument count. */
public abstract class SqlFunction {
	/** The functions by the names they give this class. */
	private static final Hashtable<String, SqlFunction> FUNCTIONS = new Hashtable<String, SqlFunction>();
	static {
		for (SqlFunction f : new SqlFunction[] { new AtanFunction(), new DateTruncFunction() })
			FUNCTIONS.put(f.getName().toUpperCase(), f);
	}

	private final String name;
	private final int sqlType;
	private final int minArgs;
	private final int maxArgs;

	protected SqlFunction(String name, int sqlType, int minArgs, int maxArgs) {
		this.name = name;
		this.sqlType = sqlType;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
	}

	/** The function named name; an unknown name is an error. */
	public static SqlFunction forName(String name) throws ApiException {
		SqlFunction f = FUNCTIONS.get(name.toUpperCase());
		if (f == null)
			throw ErrorFactory.create("The function '{0}' is not supported.", name);
		return f;
	}

	public String getName() {
		return name;
	}

	public int getSqlType() {
		return sqlType;
	}

	public abstract Object evaluate(ExecutionContext executionContext, Object[] args) throws Exception;

	protected void checkArgs(Object[] args) throws ApiException {
		int n = args == null ? 0 : args.length;
		if (n < minArgs || n > maxArgs)
			throw ErrorFactory.create("The function {0} takes {1} to {2} arguments, but {3} were given.", name, minArgs, maxArgs, n);
	}

	protected boolean isNull(Object value) {
		return value == null;
	}

	protected Object toResult(double value) {
		return Double.valueOf(value);
	}
}
