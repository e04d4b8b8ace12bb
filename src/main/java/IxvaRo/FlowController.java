package IxvaRo;

/**
 * Per-stream send flow control: the credit the peer granted (MAX_STREAM_DATA) less the bytes sent.
 */
public class FlowController {

	private final QuicConnection connection;
	private final long sendLimit;
	private long sent = 0;

	// initialWindow and maxWindow size the receive window; only the send side is kept here.
	public FlowController(QuicConnection connection, long streamId, long initialWindow, long maxWindow, long initialSendLimit) {
		this.connection = connection;
		this.sendLimit = initialSendLimit;
	}

	public long getAvailable() {
		return sendLimit - sent;
	}

	/** Counts delta bytes as sent on the stream and the connection; a negative delta refunds them. */
	public void consume(long delta) {
		sent += delta;
		connection.dataSent += delta;
	}
}
