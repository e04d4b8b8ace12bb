package IxvaRo;

import java.nio.charset.StandardCharsets;

/**
 * Bytes to text and back, one char a byte (ISO-8859-1), so binary data survives.
 */
public final class TextCodec {

	public static String decode(byte[] data) {
		return new String(data, StandardCharsets.ISO_8859_1);
	}

	public static byte[] encode(String text) {
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}
}
