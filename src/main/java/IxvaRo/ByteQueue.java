/*
 * Keeps unread bytes between start and end of one array: writes append at end, reads advance
 * start.
 */
package IxvaRo;

/**
 * A FIFO byte buffer.
 */
public class ByteQueue {

	private byte[] buf = new byte[1024];
	private int start = 0;
	private int end = 0;

	public void write(byte[] b, int off, int len) {
		// Consumed space is reclaimed only here, when the unread bytes move into an array at least
		// twice as large.
		if (end + len > buf.length) {
			byte[] n = new byte[Math.max(buf.length * 2, size() + len)];
			System.arraycopy(buf, start, n, 0, size());
			end = size();
			start = 0;
			buf = n;
		}
		System.arraycopy(b, off, buf, end, len);
		end += len;
	}

	public int size() {
		return end - start;
	}

	/** Removes and returns up to max bytes. */
	public byte[] read(int max) {
		byte[] r = new byte[Math.min(max, size())];
		System.arraycopy(buf, start, r, 0, r.length);
		start += r.length;
		return r;
	}
}
