/*
 * Wraps one mutable GregorianCalendar in the default time zone and reads its fields with 1-based
 * months and Sunday-based weekdays. Every constructor leaves the milliseconds at zero, and addDays
 * changes that calendar in place.
 */
package IxvaRo;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** A local date and time to the second; month is 1-based, day of week 0 (Sunday) to 6. */
public class DateTime {
	private final Calendar cal = new GregorianCalendar();

	public DateTime() {
		// The calendar starts at the current moment; dropping milliseconds keeps it to the second.
		cal.set(Calendar.MILLISECOND, 0);
	}

	public DateTime(Date date) {
		cal.setTime(date);
		cal.set(Calendar.MILLISECOND, 0);
	}

	public DateTime(int year, int month, int day) {
		this(year, month, day, 0, 0, 0);
	}

	public DateTime(int year, int month, int day, int hour, int minute, int second) {
		// clear zeroes every field, milliseconds included, before the new values go in.
		cal.clear();
		// Calendar months are 0-based, so month 3 is stored as index 2.
		cal.set(year, month - 1, day, hour, minute, second);
	}

	public int getYear() {
		return cal.get(Calendar.YEAR);
	}

	public int getMonth() {
		return cal.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	public int getDayOfWeek() {
		// Calendar.SUNDAY is 1, so Sunday gives 0 and Saturday gives 6.
		return cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	public int getHour() {
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return cal.get(Calendar.MINUTE);
	}

	public int getSecond() {
		return cal.get(Calendar.SECOND);
	}

	public Date toDate() {
		return cal.getTime();
	}

	public void addDays(int days) {
		// add carries across months and years: day 31 plus one day becomes day 1 of the next
		// month.
		cal.add(Calendar.DAY_OF_MONTH, days);
	}
}
