package IxvaRo;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Puts received stream data back in order by offset (RFC 9000 2.2).
 */
public class ReassemblyBuffer {

	private final TreeMap<Long, byte[]> waiting = new TreeMap<Long, byte[]>();
	private final ByteArrayOutputStream ready = new ByteArrayOutputStream();
	private long expected = 0;

	/** Returns -1 for data already received, 1 for data kept until the gap before it is filled, else 0. */
	public int add(long offset, byte[] data) {
		long end = offset + data.length;
		if (end < expected || (data.length > 0 && end <= expected))
			return -1;
		if (offset > expected) {
			byte[] old = waiting.get(offset);
			if (old == null || old.length < data.length)
				waiting.put(offset, data);
			return 1;
		}
		append(offset, data);
		Map.Entry<Long, byte[]> next;
		while ((next = waiting.firstEntry()) != null && next.getKey() <= expected) {
			waiting.remove(next.getKey());
			append(next.getKey(), next.getValue());
		}
		return 0;
	}

	private void append(long offset, byte[] data) {
		long end = offset + data.length;
		if (end > expected) {
			ready.write(data, (int) (expected - offset), (int) (end - expected));
			expected = end;
		}
	}

	public long getExpectedOffset() {
		return expected;
	}

	/** Removes and returns the bytes received in order so far. */
	public byte[] drain() {
		byte[] r = ready.toByteArray();
		ready.reset();
		return r;
	}

	public void clear() {
		waiting.clear();
		ready.reset();
	}
}
