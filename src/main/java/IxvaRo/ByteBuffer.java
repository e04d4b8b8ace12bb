package IxvaRo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * A growable byte string with text helpers; also the text builder the packet classes describe themselves in.
 */
public class ByteBuffer extends ByteArrayOutputStream {
	static final Charset UTF8 = Charset.forName("UTF-8");

	public byte[] getBytes() {
		return toByteArray();
	}

	public int length() {
		return count;
	}

	public void clear() {
		reset();
	}

	/** True when the content equals src[0..n). */
	public boolean matches(byte[] src, int n) {
		if (count != n)
			return false;
		for (int i = 0; i < n; i++)
			if (buf[i] != src[i])
				return false;
		return true;
	}

	public void setBytes(byte[] src, int n) {
		reset();
		write(src, 0, n);
	}

	public void append(byte[] b, int len) {
		write(b, 0, len);
	}

	public void write(byte[] b, int len) {
		write(b, 0, len);
	}

	/** Appends v as a 4-octet big-endian number. */
	public void appendValue(long v) {
		for (int i = 24; i >= 0; i -= 8)
			write((int) (v >>> i));
	}

	public String getString() {
		return new String(buf, 0, count, UTF8);
	}

	public String getText() {
		return getString();
	}

	public String build() {
		return getString();
	}

	public void setString(String s) {
		reset();
		if (s != null)
			append(s);
	}

	public boolean equalsString(String s) {
		return getString().equals(s);
	}

	public void append(String s) {
		byte[] b = s.getBytes(UTF8);
		write(b, 0, b.length);
	}

	public void appendText(String s) {
		append(s);
	}

	public void append(long v) {
		append(String.valueOf(v));
	}

	public void appendNumber(int v) {
		append(v);
	}
}
