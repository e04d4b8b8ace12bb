/*
 * Small helpers for time, empty strings, OpenPGP format names, and writing dates or UTF-8 text
 * into a ByteBuffer.
 */
package IxvaRo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class MiscUtils {

	static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Name of an OpenPGP literal data format octet. */
	static String formatName(int format) {
		// The octet is compared as a character, so 0x62 ('b') gives Binary; both 'l' and '1' give
		// Local.
		switch (format) {
		case 'b': return "Binary";
		case 't': return "Text";
		case 'u': return "UTF-8";
		case 'm': return "MIME";
		case 'l': case '1': return "Local";
		default: return "Unknown (" + format + ")";
		}
	}

	static void appendDate(long millis, String pattern, ByteBuffer out) {
		// Locale.US keeps month and day names the same under any default locale.
		out.append(new SimpleDateFormat(pattern, Locale.US).format(new Date(millis)));
	}

	static void appendChars(ByteBuffer out, byte[] b, int off, int len) {
		out.append(new String(b, off, len, ByteBuffer.UTF8));
	}
}
