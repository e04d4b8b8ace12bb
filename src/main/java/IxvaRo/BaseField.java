package IxvaRo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * An OpenPGP packet (RFC 9580 section 4): a header with tag and length, and a body that is parsed on first
 * use (readValue) and encoded again once modified (writeValue). A body may also be read from a stream.
 */
public abstract class BaseField {
	protected ByteBuffer output = new ByteBuffer();
	protected InputStream stream;
	protected int readOffset;
	protected int pendingLength;
	protected byte[] body = new byte[0];
	private int fieldType;
	private byte[] packet;
	private boolean loaded = true;
	private long streamLength;

	protected void setFieldType(int type) {
		fieldType = type;
	}

	/** The type code the packet is listed under: its tag unless a packet says otherwise. */
	public int getSqlType() {
		return fieldType;
	}

	public void reset() {
		body = new byte[0];
		packet = null;
		loaded = true;
	}

	/** Takes one packet (new or old format header) from buf[0..len); its body is parsed on first use. */
	public void load(byte[] buf, int len) {
		int h = buf[0] & 0xFF, p = 1, n;
		if ((h & 0x40) != 0) {
			fieldType = h & 0x3F;
			n = buf[p++] & 0xFF;
			if (n == 255) {
				n = toInt(buf, p, 4);
				p += 4;
			} else if (n >= 192)
				n = ((n - 192) << 8) + (buf[p++] & 0xFF) + 192;
		} else {
			fieldType = (h >> 2) & 0x0F;
			int k = (h & 3) == 3 ? 0 : 1 << (h & 3);
			n = k == 0 ? len - 1 : toInt(buf, p, k);
			p += k;
		}
		packet = Arrays.copyOf(buf, p + n);
		body = Arrays.copyOfRange(buf, p, p + n);
		loaded = false;
	}

	/** The whole packet in new format, encoded again when modified. */
	public byte[] getBuffer() {
		if (packet == null) {
			ByteBuffer b = new ByteBuffer();
			writeValue(b);
			body = b.getBytes();
			b.reset();
			b.write(0xC0 | fieldType);
			int n = body.length;
			if (n < 192)
				b.write(n);
			else if (n < 8384) {
				b.write(((n - 192) >> 8) + 192);
				b.write(n - 192);
			} else {
				b.write(255);
				b.appendValue(n);
			}
			b.append(body, n);
			packet = b.getBytes();
		}
		return packet;
	}

	public int getLength() {
		return getBuffer().length;
	}

	protected void markModified() {
		packet = null;
	}

	protected void ensureLoaded() {
		if (!loaded) {
			resetStreams();
			readValue();
			finishRead();
			loaded = true;
		}
	}

	protected abstract void writeValue(ByteBuffer buffer);

	protected abstract void readValue();

	protected void resetStreams() {
		readOffset = 0;
	}

	/** Hook for a streamed body to give back what it buffered. */
	protected void finishRead() {
	}

	protected int readInt(int n) {
		readOffset += n;
		return toInt(body, readOffset - n, n);
	}

	/** A 4-octet time in seconds, as milliseconds. */
	protected long readLong() {
		return (readInt(4) & 0xFFFFFFFFL) * 1000;
	}

	protected void readString(ByteBuffer dst, int n) {
		readBytes(dst, n);
	}

	/** Reads n octets, or the rest of the body when n is -1. */
	protected void readBytes(ByteBuffer dst, int n) {
		if (n < 0)
			n = body.length - readOffset;
		dst.write(body, readOffset, n);
		readOffset += n;
	}

	protected void writeInt(ByteBuffer out, int v, int n) {
		while (n-- > 0)
			out.write(v >>> (8 * n));
	}

	protected void writeString(ByteBuffer out, String s) {
		out.append(s);
	}

	/** Milliseconds as a 4-octet time in seconds. */
	protected void writeLong(ByteBuffer out, long millis) {
		out.appendValue(millis / 1000);
	}

	/** Adds up to max more octets of the streamed body; returns how many came. */
	protected int fill(InputStream in, int max) {
		if (in == null)
			return 0;
		try {
			byte[] b = new byte[max];
			int n = Math.max(in.read(b), 0);
			ByteBuffer all = new ByteBuffer();
			all.append(body, body.length);
			all.append(b, n);
			body = all.getBytes();
			return n;
		} catch (IOException e) {
			throw new DriverException(0, e.getMessage());
		}
	}

	/** Counts n buffered octets as taken from the stream. */
	protected void release(InputStream in, int n) {
		if (in != null)
			streamLength += n;
	}

	protected boolean isStreaming() {
		return stream != null;
	}

	protected boolean isDeferred() {
		return stream != null && !loaded;
	}

	protected long getStreamLength() {
		return streamLength;
	}

	static int toInt(byte[] b, int p, int n) {
		int v = 0;
		while (n-- > 0)
			v = (v << 8) | (b[p++] & 0xFF);
		return v;
	}

	@Override
	public String toString() {
		output.clear();
		output.append(getClass().getSimpleName() + " (tag " + fieldType + ")");
		return output.getText();
	}
}
