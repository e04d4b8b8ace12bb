/*
 * Holds the three immutable fields of a RESET_STREAM frame: the stream, the application error code
 * and the final size.
 */
package IxvaRo;

/**
 * A RESET_STREAM frame (RFC 9000 19.4).
 */
public class ResetStreamFrame {

	public final long streamId;
	public final long errorCode;
	public final long finalSize;

	public ResetStreamFrame(long streamId, long errorCode, long finalSize) {
		this.streamId = streamId;
		this.errorCode = errorCode;
		this.finalSize = finalSize;
	}
}
