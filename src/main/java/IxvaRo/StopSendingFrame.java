/*
 * Holds a STOP_SENDING frame's stream ID and application error code, both fixed at construction.
 */
package IxvaRo;

/**
 * A STOP_SENDING frame (RFC 9000 19.5).
 */
public class StopSendingFrame {

	public final long streamId;
	public final long errorCode;

	public StopSendingFrame(long streamId, long errorCode) {
		this.streamId = streamId;
		this.errorCode = errorCode;
	}
}
