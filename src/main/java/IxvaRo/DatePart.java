package IxvaRo;

/** The part of a date-time that DATE_TRUNC2 truncates to. */
public enum DatePart {
	NONE, MILLENNIUM, CENTURY, DECADE, YEAR, QUARTER, MONTH, WEEK, DAY, HOUR, MINUTE, SECOND
}
