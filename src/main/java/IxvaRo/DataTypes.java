/*
 * Maps JDBC type codes to names, Java classes and wider unsigned types, and converts values
 * between them. convert looks up the target class through javaClass and returns a value already of
 * that class unchanged. Otherwise it branches on the target: text, boolean, bytes, date-times
 * through millis, and numbers through number. Any runtime failure along the way becomes one
 * ApiException that names the value and the type.
 */
package IxvaRo;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Base64;
import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/** JDBC type helpers: names, Java classes and value conversion. */
public final class DataTypes {
	private DataTypes() {
	}

	/** The type that holds the unsigned values of type: each integer type widens to the next. */
	public static int toUnsignedType(int type) {
		switch (type) {
		case Types.TINYINT:
			return Types.SMALLINT;
		case Types.SMALLINT:
			return Types.INTEGER;
		case Types.INTEGER:
			return Types.BIGINT;
		case Types.BIGINT:
			// An unsigned 64-bit value can exceed Long.MAX_VALUE, so BIGINT widens to DECIMAL
			// rather than to another integer type.
			return Types.DECIMAL;
		default:
			// Non-integer types, DECIMAL among them, come back unchanged.
			return type;
		}
	}

	/** The JDBC type of an RSD xs:type (string, integer, long, double, decimal, boolean, date, time, datetime). */
	public static int fromXsType(String xsType) {
		// The two arrays are parallel: names[i] maps to types[i].
		String[] names = { "integer", "long", "double", "decimal", "boolean", "date", "time", "datetime" };
		int[] types = { Types.INTEGER, Types.BIGINT, Types.DOUBLE, Types.DECIMAL, Types.BOOLEAN, Types.DATE, Types.TIME, Types.TIMESTAMP };
		for (int i = 0; i < names.length; i++)
			if (names[i].equalsIgnoreCase(xsType))
				return types[i];
		// Matching ignores case; "string", null and any unknown name all end here.
		return Types.VARCHAR;
	}

	public static String typeName(int type) {
		try {
			return JDBCType.valueOf(type).getName();
		} catch (IllegalArgumentException e) {
			// Codes that JDBCType does not know are named OTHER instead of failing.
			return JDBCType.OTHER.getName();
		}
	}

	/** The class of the values of a JDBC type. */
	public static Class<?> javaClass(int type) {
		switch (type) {
		case Types.BIT:
		case Types.BOOLEAN:
			return Boolean.class;
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
			return Integer.class;
		case Types.BIGINT:
			return Long.class;
		case Types.REAL:
			return Float.class;
		case Types.FLOAT:
		case Types.DOUBLE:
			return Double.class;
		case Types.DECIMAL:
		case Types.NUMERIC:
			return BigDecimal.class;
		case Types.DATE:
			return java.sql.Date.class;
		case Types.TIME:
			return Time.class;
		case Types.TIMESTAMP:
			return Timestamp.class;
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			return byte[].class;
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
		case Types.NCHAR:
		case Types.NVARCHAR:
		case Types.LONGNVARCHAR:
			return String.class;
		default:
			// Unlisted types map to Object.class, so convert returns any non-null value for them
			// unchanged.
			return Object.class;
		}
	}

	/** value as a value of the JDBC type type (text, numbers, epoch milliseconds or XML date-times in); null stays null. */
	public static Object convert(Object value, int type) throws ApiException {
		Class<?> to = javaClass(type);
		// null and values already of the target class never reach the branches below; an Integer
		// bound to INTEGER is returned as is.
		if (value == null || to.isInstance(value))
			return value;
		try {
			if (to == String.class)
				return value instanceof byte[] ? Base64.getEncoder().encodeToString((byte[]) value) : value.toString();
			if (to == Boolean.class)
				return value instanceof Number ? ((Number) value).doubleValue() != 0 : StringUtils.toBoolean(value.toString(), false);
			if (to == byte[].class)
				return StringUtils.decode(value.toString());
			if (Date.class.isAssignableFrom(to)) {
				long ms = millis(value);
				// A plain java.util.Date bound to TIMESTAMP is not a Timestamp, so it lands here
				// and is rebuilt from its milliseconds.
				return to == Timestamp.class ? new Timestamp(ms) : to == Time.class ? new Time(ms) : new java.sql.Date(ms);
			}
			// Only numeric targets remain here; text such as "abc" makes number throw, and the
			// catch below handles it.
			Number n = number(value);
			if (to == Integer.class)
				return n.intValue();
			if (to == Long.class)
				return n.longValue();
			if (to == Float.class)
				return n.floatValue();
			if (to == Double.class)
				return n.doubleValue();
			// DECIMAL and NUMERIC are built from the text form, so a Double 0.1 becomes 0.1 and
			// not its binary expansion.
			return new BigDecimal(n.toString());
		} catch (RuntimeException e) {
			// Every RuntimeException from the steps above, such as a number or date-time parse
			// failure, becomes this single error.
			throw new ApiException("DataTypes", "Cannot convert the value '" + value + "' to " + typeName(type) + ".");
		}
	}

	private static Number number(Object value) {
		if (value instanceof Number)
			return (Number) value;
		if (value instanceof Boolean)
			return (Boolean) value ? 1 : 0;
		if (value instanceof Date)
			return ((Date) value).getTime();
		// Trimming lets text such as " 42 " parse.
		return new BigDecimal(value.toString().trim());
	}

	private static long millis(Object value) {
		if (value instanceof Date)
			return ((Date) value).getTime();
		if (value instanceof Number)
			return ((Number) value).longValue();
		String s = value.toString().trim();
		// Digits only, with an optional minus sign, are read as epoch milliseconds: "86400000" is
		// one day after the epoch.
		if (s.matches("-?\\d+"))
			return Long.parseLong(s);
		try {
			// Other text is read as an XML Schema date-time; turning spaces into T lets
			// "yyyy-MM-dd HH:mm:ss" text parse, and text without a zone takes the default zone.
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(s.replace(' ', 'T')).toGregorianCalendar().getTimeInMillis();
		} catch (DatatypeConfigurationException e) {
			// The checked exception is rethrown unchecked so that the catch in convert reports it
			// as an ApiException.
			throw new IllegalStateException(e);
		}
	}
}
