package IxvaRo;

/** A named date range (such as LAST_90_DAYS) that a WHERE clause compares a column with. */
public abstract class DateRangeMacro {
	protected final QueryContext context;

	protected DateRangeMacro(QueryContext context) {
		this.context = context;
	}

	public abstract String getName();

	public abstract TypedValue getStart();

	public abstract TypedValue getEnd();
}
