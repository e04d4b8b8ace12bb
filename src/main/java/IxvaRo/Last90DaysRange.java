/*
 * Defines the LAST_90_DAYS macro. Its start is midnight of the date 90 days before now, and its
 * end is midnight of today. Both values are formatted with the context's formatter as DATETIME.
 * Each getter reads the clock on its own.
 */
package IxvaRo;

class Last90DaysRange extends DateRangeMacro {

	public Last90DaysRange(QueryContext source) {
		super(source);
	}

	@Override
	public String getName() {
		return "LAST_90_DAYS";
	}

	@Override
	public TypedValue getStart() {
		DateTime now = new DateTime();
		now.addDays(-90);
		DateTime from = new DateTime(now.getYear(), now.getMonth(), now.getDay(), 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, context.getFormatter().format(from));
	}

	@Override
	public TypedValue getEnd() {
		DateTime now = new DateTime();
		DateTime to = new DateTime(now.getYear(), now.getMonth(), now.getDay(), 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, context.getFormatter().format(to));
	}

}
