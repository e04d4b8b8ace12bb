package IxvaRo;

/**
 * A STREAM frame (RFC 9000 19.8).
 */
public class StreamFrame {

	public final long streamId;
	public final long offset;
	public final byte[] data;
	private boolean fin;

	public StreamFrame(long streamId, long offset, int length, byte[] data, boolean fin) {
		this.streamId = streamId;
		this.offset = offset;
		this.data = data; // length is data.length
		this.fin = fin;
	}

	public boolean isFin() {
		return fin;
	}

	public void setFin(boolean fin) {
		this.fin = fin;
	}

	/** Whether the frame carries the OFF field; without it the offset is 0. */
	public boolean hasOffset() {
		return offset != 0;
	}
}
