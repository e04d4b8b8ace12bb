package IxvaRo;

/** The query a macro is expanded in; its formatter writes date-time literals. */
public class QueryContext {
	private final LiteralFormatter formatter = new LiteralFormatter();

	public LiteralFormatter getFormatter() {
		return formatter;
	}
}
