/*
 * Sends output to an optional OutputStream and an optional ByteSink, in the same order.
 * Single-byte writes gather in a 1000-byte buffer. Array writes first push out that buffer and
 * then pass the data straight through. flush and close call write(null, 0, 0) only to drain the
 * buffer. close closes the stream only when closeOnFinish is set and does not close the sink.
 */
package IxvaRo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Buffers output and writes it to both a stream and a sink.
 */
public class TeeOutputStream implements OutputSink {

	@Override
	public void setCloseOnFinish(boolean closeOnFinish) {
		this.closeOnFinish = closeOnFinish;
	}

	Vector v = new Vector();
	Vector w = new Vector();
	long totalBytes = 0;
	private OutputStream out;
	private ByteSink sink;
	byte[] buffer = new byte[1000];
	int count = 0;
	private boolean closeOnFinish = false;

	public TeeOutputStream(OutputStream out, ByteSink sink) {
		this.out = out;
		this.sink = sink;
	}

	@Override
	public void write(byte[] data, int offset, int len) throws IOException {
		if (count != 0) {
			if (out != null)
				out.write(buffer, 0, count);

			if (sink != null)
				sink.write(buffer, 0, count);

			count = 0;
		}

		// A zero length skips the data arguments, which is why flush and close can pass null.
		if (len != 0) {
			if (out != null)
				out.write(data, offset, len);

			if (sink != null) {
				sink.write(data, offset, len);
			}
		}
	}

	@Override
	public void write(int b) throws IOException {
		// The buffer is written out only when a new byte arrives and it is already full, so up to
		// 1000 bytes stay held until the next write, flush or close.
		if (count == buffer.length) {
			if (out != null)
				out.write(buffer, 0, buffer.length);

			if (sink != null)
				sink.write(buffer, 0, buffer.length);

			count = 0;
		}

		buffer[count++] = (byte) b;
	}

	@Override
	public void flush() throws IOException {
		write(null, 0, 0);
		if (out != null)
			out.flush();
	}

	@Override
	public void close() throws IOException {
		write(null, 0, 0);
		if (out != null && closeOnFinish)
			out.close();

	}
}
