package IxvaRo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses date-time text: ISO 8601 (with 'T' or a blank, optional seconds, fraction and zone), a date, or epoch milliseconds. */
public final class DateParser {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ssXXX", "yyyy-MM-dd HH:mmXXX",
			"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	private DateParser() {
	}

	/**
	 * @param localTime text without a zone is local time, else UTC
	 * @param strict    text that does not parse is an error, else null
	 */
	public static Date parse(String text, boolean localTime, boolean strict) throws ApiException {
		String s = text == null ? "" : text.trim();
		// Nine or more digits, with an optional minus, are epoch milliseconds; "12345678" still
		// goes to the patterns.
		if (s.matches("-?\\d{9,}"))
			return new Date(Long.parseLong(s));
		// With 'T' read as a blank, one set of patterns covers both ISO separators.
		s = s.replace('T', ' ');
		if (s.endsWith("Z"))
			s = s.substring(0, s.length() - 1) + "+00:00";
		// SSS reads a count of milliseconds: the fraction of a second goes to three digits first
		Matcher m = Pattern.compile(":\\d\\d\\.(\\d+)").matcher(s);
		if (m.find())
			s = s.substring(0, m.start(1)) + (m.group(1) + "00").substring(0, 3) + s.substring(m.end(1));
		for (String pattern : PATTERNS) {
			SimpleDateFormat f = new SimpleDateFormat(pattern);
			// Strict parsing rejects out-of-range fields such as month 13.
			f.setLenient(false);
			if (!localTime)
				f.setTimeZone(TimeZone.getTimeZone("UTC"));
			ParsePosition pos = new ParsePosition(0);
			Date d = f.parse(s, pos);
			// The whole text must be consumed, so "yyyy-MM-dd" cannot take the date part of a
			// longer text.
			if (d != null && pos.getIndex() == s.length())
				return d;
		}
		if (strict)
			throw ErrorFactory.create("The value '{0}' is not a valid date-time.", text);
		return null;
	}
}
