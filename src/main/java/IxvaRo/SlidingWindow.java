/*
 * Holds a circular window of decompressed output. Literals arrive through putByte, back-references
 * through copyMatch and stored runs through copyStream, and readTo hands out the bytes written
 * since the last read. limit caps how far a single step may write. The part of a match beyond the
 * limit is kept as pending and resumed by copyPending. totalWritten records how much of the buffer
 * holds real data, so a distance into unwritten space is rejected.
 */
package IxvaRo;

import java.io.DataInputStream;
import java.io.IOException;
import org.tukaani.xz.CorruptedInputException;

public final class SlidingWindow {

	private final byte[] buffer;
	private int start = 0;
	private int position = 0;
	private int totalWritten = 0;
	private int limit = 0;
	private int pendingLength = 0;
	private int pendingDistance = 0;

	public SlidingWindow(int size, byte[] dictionary) {
		buffer = new byte[size];

		if (dictionary != null) {
			// Only the tail of a preset dictionary fits; for example, a 10-byte dictionary with
			// size 4 copies bytes 6-9. start equals position afterwards, so readTo never returns
			// the dictionary itself.
			position = Math.min(dictionary.length, size);
			totalWritten = position;
			start = position;
			System.arraycopy(dictionary, dictionary.length - position, buffer, 0, position);
		}
	}

	public void reset() {
		start = 0;
		position = 0;
		totalWritten = 0;
		limit = 0;
		buffer[buffer.length - 1] = 0;
	}

	public void setLimit(int limit) {
		// With a 100-byte buffer and position 90, a request of 20 caps the limit at 100, while a
		// request of 5 sets it to 95.
		if ((buffer.length - position) <= limit)
			this.limit = buffer.length;
		else
			this.limit = position + limit;
	}

	public boolean hasSpace() {
		return position < limit;
	}

	public boolean hasPending() {
		return pendingLength > 0;
	}

	public int getPosition() {
		return position;
	}

	public int getByte(int distance) {
		// Distance 0 is the most recently written byte. If distance reaches back past index 0, the
		// index wraps to the end of the buffer; for example, position 2 and distance 3 give
		// buffer.length - 2.
		int pos = position - distance - 1;
		if (distance >= position)
			pos += buffer.length;
		return buffer[pos] & 0xff;
	}

	public void putByte(byte b) {
		buffer[position++] = b;
		if (totalWritten < position)
			totalWritten = position;
	}

	public void copyMatch(int distance, int length) throws IOException {
		// distance must point into data already written
		if ((distance < 0) || (distance >= totalWritten))
			throw new CorruptedInputException();

		// Copy only up to the limit; the rest stays pending.
		int canCopy = Math.min(limit - position, length);

		// The remaining length and its distance are saved so copyPending can continue the same
		// match after the next setLimit.
		pendingLength = length - canCopy;
		pendingDistance = distance;

		int pos = position - distance - 1;
		if (distance >= position)
			pos += buffer.length;

		do {
			// Bytes are copied one at a time, so a match shorter than its distance can repeat
			// bytes it has just written.
			buffer[position++] = buffer[pos++];
			if (pos == buffer.length)
				pos = 0;
		} while (--canCopy > 0);

		if (totalWritten < position)
			totalWritten = position;
	}

	public void copyPending() throws IOException {
		if (pendingLength > 0)
			copyMatch(pendingDistance, pendingLength);
	}

	public void copyStream(DataInputStream in, int length) throws IOException {
		// Read no more than fits into the rest of the buffer.
		int canCopy = Math.min(buffer.length - position, length);
		in.readFully(buffer, position, canCopy);
		position += canCopy;
		if (totalWritten < position)
			totalWritten = position;
	}

	/**
	 * The returned count is position - start. When the buffer is full, position wraps to 0, so
	 * later writes overwrite the oldest data.
	 */
	public int readTo(byte[] dst, int dstOffset) {
		int pendingSize = position - start;

		if (position == buffer.length)
			position = 0;

		System.arraycopy(buffer, start, dst, dstOffset, pendingSize);
		start = position;

		return pendingSize;
	}
}
