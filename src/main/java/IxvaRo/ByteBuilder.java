package IxvaRo;

import java.io.ByteArrayOutputStream;

/**
 * A growable byte buffer.
 */
public class ByteBuilder {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public void append(byte[] data) {
		bytes.write(data, 0, data.length);
	}

	public byte[] toByteArray() {
		return bytes.toByteArray();
	}

	/** Marks everything before the last chunk, data, as consumed: only data stays. */
	public void consume(byte[] data) {
		byte[] all = bytes.toByteArray();
		int keep = Math.min(data.length, all.length);
		bytes.reset();
		bytes.write(all, all.length - keep, keep);
	}

	public static boolean endsWith(byte[] source, byte[] suffix) {
		if (suffix.length > source.length)
			return false;
		for (int i = 1; i <= suffix.length; i++) {
			if (source[source.length - i] != suffix[suffix.length - i])
				return false;
		}
		return true;
	}
}
