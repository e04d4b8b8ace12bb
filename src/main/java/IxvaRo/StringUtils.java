/*
 * Static helpers that treat null leniently: text tests and comparisons, quote and white-space
 * cleanup, MessageFormat filling, lenient parsing of booleans and longs with defaults, literal
 * splitting, and file, Base64 and UTF-8 conversions. Every method is static and none keeps state.
 * toBoolean and parseLong return the given default rather than throwing, while readFile and decode
 * report failures as ApiException.
 */
package IxvaRo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** String, number and file helpers. */
public final class StringUtils {
	/**
	 * Private so the class is never instantiated; every member is static.
	 */
	private StringUtils() {
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(String s) {
		return isNullOrEmpty(s);
	}

	public static boolean stringEquals(String a, String b, boolean ignoreCase) {
		// Two nulls count as equal and a null never equals a non-null, so callers need no null
		// check first.
		if (a == null || b == null)
			return a == b;
		return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return stringEquals(a, b, true);
	}

	public static boolean equalsText(String a, String b) {
		return stringEquals(a, b, true);
	}

	public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
		// regionMatches compares only the prefix's length at the start, and a prefix longer than s
		// fails rather than throwing: startsWith("Jdbc:x", "jdbc:", true) is true.
		return s != null && prefix != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
	}

	public static String defaultIfEmpty(String s, String dflt) {
		return isNullOrEmpty(s) ? dflt : s;
	}

	public static String replace(String s, String find, String with) {
		// A null or empty find returns s unchanged, since String.replace with an empty target
		// would insert between every char; a null with deletes each find.
		return s == null || isNullOrEmpty(find) ? s : s.replace(find, with == null ? "" : with);
	}

	/** Removes one pair of surrounding double or single quotes, after trimming when asked. */
	public static String unquote(String s, boolean trim) {
		if (s == null)
			return null;
		if (trim)
			s = s.trim();
		// Length 2 is the least that holds both quotes, so a lone quote stays as it is; 'a'
		// becomes a, while 'a" stays unchanged because the ends differ.
		if (s.length() >= 2) {
			char c = s.charAt(0);
			if ((c == '"' || c == '\'') && s.charAt(s.length() - 1) == c)
				return s.substring(1, s.length() - 1);
		}
		return s;
	}

	/** Collapses each run of white space to one blank and trims the ends. */
	public static String normalize(String s) {
		// \s+ covers tabs and line breaks too: " a\t\n b " gives "a b".
		return s == null ? null : s.trim().replaceAll("\\s+", " ");
	}

	/** Fills {0}, {1}, ... with the arguments' text; quotes in fmt stay as they are. */
	public static String format(String fmt, Object... args) {
		if (fmt == null || args == null || args.length == 0)
			return fmt;
		// Each argument becomes its String.valueOf text first, so MessageFormat applies no locale
		// number or date format: 1234 stays 1234 rather than 1,234, and a null argument shows as
		// null.
		Object[] texts = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			texts[i] = String.valueOf(args[i]);
		// Doubling each single quote stops MessageFormat from reading it as a quoting mark, so
		// don't prints as don't instead of hiding the text that follows.
		return MessageFormat.format(fmt.replace("'", "''"), texts);
	}

	public static String booleanToString(boolean b) {
		return b ? "true" : "false";
	}

	public static boolean toBoolean(String s, boolean dflt) {
		if (isNullOrEmpty(s))
			return dflt;
		s = s.trim();
		// Words are trimmed and matched without regard to case; anything else, such as 2 or maybe,
		// falls through to dflt.
		if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1") || s.equalsIgnoreCase("on"))
			return true;
		if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("no") || s.equals("0") || s.equalsIgnoreCase("off"))
			return false;
		return dflt;
	}

	public static boolean parseBoolean(String s, boolean dflt) {
		return toBoolean(s, dflt);
	}

	public static String formatLong(long n) {
		return Long.toString(n);
	}

	public static String formatInt(int n) {
		return formatLong(n);
	}

	public static long parseLong(String s, long dflt) {
		if (isNullOrEmpty(s))
			return dflt;
		try {
			// The text is trimmed first; text that is not a whole long, including a value beyond
			// the long range, gives dflt.
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	public static String[] split(String s, String sep) {
		List<String> parts = new ArrayList<String>();
		if (s == null)
			return new String[0];
		int from = 0, at;
		// Literal, not regex, splitting that keeps empty parts: split("a,,b,", ",") gives a,
		// empty, b, empty. An empty or null sep skips the loop, so the whole of s is the single
		// part.
		while (!isNullOrEmpty(sep) && (at = s.indexOf(sep, from)) >= 0) {
			parts.add(s.substring(from, at));
			from = at + sep.length();
		}
		parts.add(s.substring(from));
		return parts.toArray(new String[parts.size()]);
	}

	/** Splits at each sep; trims every part when trim is set. */
	public static String[] split(String s, boolean trim, char sep) {
		String[] parts = split(s, String.valueOf(sep));
		// The trim test sits in the loop condition, so with trim false no part is touched.
		for (int i = 0; trim && i < parts.length; i++)
			parts[i] = parts[i].trim();
		return parts;
	}

	public static boolean exists(File f) {
		return f != null && f.exists();
	}

	public static boolean fileExists(String path) {
		return !isNullOrEmpty(path) && exists(new File(path));
	}

	public static boolean isDirectory(String path) {
		return !isNullOrEmpty(path) && new File(path).isDirectory();
	}

	public static String readFile(String path, String encoding) throws ApiException {
		try {
			// Charset.forName resolves the encoding name; only IOException is turned into
			// ApiException here.
			return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(encoding));
		} catch (IOException e) {
			throw new ApiException("IO", 0, "Cannot read the file '" + path + "': " + e.getMessage(), e);
		}
	}

	/** Decodes Base64 text. */
	public static byte[] decode(String s) throws ApiException {
		try {
			// The MIME decoder ignores line breaks and other characters outside the Base64
			// alphabet, so wrapped text decodes.
			return Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			throw new ApiException("Base64", 0, "The value is not valid Base64: " + e.getMessage(), e);
		}
	}

	public static String toText(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}
}
