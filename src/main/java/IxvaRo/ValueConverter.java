/*
 * Lenient conversions of a SQL value to double, text or DateTime, each returning the given default
 * for null.
 */
package IxvaRo;

import java.util.Date;

/** Converts SQL values. */
public final class ValueConverter {
	private ValueConverter() {
	}

	public static double toDouble(Object value, double dflt) {
		// Numbers convert directly; other values parse from their trimmed text, and unparseable
		// text gives dflt.
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		try {
			return value == null ? dflt : Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	public static String toText(Object value, String dflt) {
		return value == null ? dflt : value.toString();
	}

	/** A DateTime, java.util.Date (or java.sql.Timestamp) or date-time text as a DateTime. */
	public static DateTime toDateTime(Object value, DateTime dflt) throws ApiException {
		// The checks run in order: a DateTime is returned as is, then any Date is wrapped, and any
		// other non-null value is parsed from its text by DateParser.
		if (value instanceof DateTime)
			return (DateTime) value;
		if (value instanceof Date)
			return new DateTime((Date) value);
		return value == null ? dflt : new DateTime(DateParser.parse(value.toString(), true, true));
	}
}
