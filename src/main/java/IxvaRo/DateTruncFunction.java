/*
 * Truncates a timestamp to the start of a named unit, from millennium down to second, as the SQL
 * function DATE_TRUNC2. It takes the part name, the value and an optional first day of the week.
 * The static table maps lowercased part names to DatePart values, and the switch rebuilds a
 * DateTime that keeps only the fields at or above that unit. A name that is not in the table stays
 * NONE and reaches the default branch, which raises an error.
 */
package IxvaRo;

import java.sql.Types;
import java.util.Hashtable;

public class DateTruncFunction extends SqlFunction {

	private static final Hashtable<String, DatePart> datePartTypes;

	static {
		datePartTypes = new Hashtable<String, DatePart>();

		// Several names share one unit: "dayofyear", "weekday" and "day" all truncate to midnight
		// of the same day.
		datePartTypes.put("millennium", DatePart.MILLENNIUM);
		datePartTypes.put("century", DatePart.CENTURY);
		datePartTypes.put("decade", DatePart.DECADE);
		datePartTypes.put("year", DatePart.YEAR);
		datePartTypes.put("quarter", DatePart.QUARTER);
		datePartTypes.put("month", DatePart.MONTH);
		datePartTypes.put("week", DatePart.WEEK);
		datePartTypes.put("dayofyear", DatePart.DAY);
		datePartTypes.put("weekday", DatePart.DAY);
		datePartTypes.put("day", DatePart.DAY);
		datePartTypes.put("hour", DatePart.HOUR);
		datePartTypes.put("minute", DatePart.MINUTE);
		datePartTypes.put("second", DatePart.SECOND);		
	}
	
	public DateTruncFunction() {
		super("DATE_TRUNC2", Types.TIMESTAMP, 2, 3);
	}

	@Override
	public Object evaluate(ExecutionContext executionContext, Object[] args) throws Exception {
		checkArgs(args);

		// A null or empty part name is an error, while a null timestamp below simply yields null.
		if (isNull(args[0]) || ValueConverter.toText(args[0], null).length() <= 0)
			throw ErrorFactory.create("Function", ErrorFactory.message("The date part cannot be null."), new Object[0]);

		if (isNull(args[1]))
			return null;

		int weekStart = 0;

		// Day names are matched without regard to case. A null or unrecognised third argument
		// leaves weekStart at 0, the value used for "sunday".
		if (args.length > 2 && !isNull(args[2])) {
			String firstDayOfWeek = ValueConverter.toText(args[2], null);
			if (StringUtils.equalsIgnoreCase(firstDayOfWeek, "sunday"))
				weekStart = 0;
			else if (StringUtils.equalsIgnoreCase(firstDayOfWeek, "monday"))
				weekStart = 1;
			else if (StringUtils.equalsIgnoreCase(firstDayOfWeek, "tuesday"))
				weekStart = 2;
			else if (StringUtils.equalsIgnoreCase(firstDayOfWeek, "wednesday"))
				weekStart = 3;
			else if (StringUtils.equalsIgnoreCase(firstDayOfWeek, "thursday"))
				weekStart = 4;
			else if (StringUtils.equalsIgnoreCase(firstDayOfWeek, "friday"))
				weekStart = 5;
			else if (StringUtils.equalsIgnoreCase(firstDayOfWeek, "saturday"))
				weekStart = 6;

		}

		DateTime d = ValueConverter.toDateTime(args[1], null);

		DatePart type = DatePart.NONE;

		// The name is lowercased before lookup, so "YEAR" and "Year" both find the YEAR entry.
		String datePart = ValueConverter.toText(args[0], null).toLowerCase();

		if (datePartTypes.containsKey(datePart))
			type = datePartTypes.get(datePart);

		switch (type) {
			case MILLENNIUM: {
				// Integer division drops the lower digits, so 1987 becomes 1000 here, 1900 for
				// CENTURY and 1980 for DECADE.
				int year = (d.getYear() / 1000) * 1000;
				d = new DateTime(year, 1, 1);
				break;
			}
			case CENTURY: {
				int year = (d.getYear() / 100) * 100;
				d = new DateTime(year, 1, 1);
				break;
			}
			case DECADE: {
				int year = (d.getYear() / 10) * 10;
				d = new DateTime(year, 1, 1);
				break;
			}
			case YEAR: {
				d = new DateTime(d.getYear(), 1, 1);
				break;
			}
			case QUARTER: {
				// Months 1-3 give quarter 0, and so on; for example, month 8 gives (7 / 3) = 2, so
				// the result starts at month 7.
				int quarter = (d.getMonth() - 1) / 3;
				d = new DateTime(d.getYear(), (quarter * 3) + 1, 1);
				break;
			}
			case MONTH: {
				d = new DateTime(d.getYear(), d.getMonth(), 1);
				break;
			}
			case WEEK: {
				// diff is how many days to step back to reach weekStart. For example, thisDay 3
				// and weekStart 1 give 2, while thisDay 0 and weekStart 1 give -1 + 7 = 6; equal
				// values give 0.
				int thisDay = d.getDayOfWeek();
				int diff = 0;
				if (thisDay > weekStart)
					diff = thisDay - weekStart;
				else if (thisDay < weekStart)
					diff = (thisDay - weekStart) + 7;
				// The date is rebuilt from year, month and day before stepping back, so the result
				// also loses its time of day.
				d = new DateTime(d.getYear(), d.getMonth(), d.getDay());
				d.addDays(-diff);
				break;
			}
			case DAY: {
				d = new DateTime(d.getYear(), d.getMonth(), d.getDay());
				break;
			}
			case HOUR: {
				d = new DateTime(d.getYear(), d.getMonth(), d.getDay(), d.getHour(), 0, 0);
				break;
			}
			case MINUTE: {
				d = new DateTime(d.getYear(), d.getMonth(), d.getDay(), d.getHour(), d.getMinute(), 0);
				break;
			}
			case SECOND: {
				// Only year through second are passed, so no finer component is carried into the
				// result.
				d = new DateTime(d.getYear(), d.getMonth(), d.getDay(), d.getHour(), d.getMinute(), d.getSecond());
				break;
			}
			default:
				throw ErrorFactory.create("Function", ErrorFactory.message("Invalid date-part string."), new Object[0]);
		}

		return d;
	}

}
