package IxvaRo;

import java.util.Vector;

/**
 * A stand-in for the QUIC connection that owns QuicStreams. It holds only the connection state
 * QuicStream reads: the role, the peer transport parameters, the stream windows, the
 * connection-level send credit, the state and a log. There is no QUIC wire protocol here.
 */
public class QuicConnection {

	/** Holds the transport parameters of the connection. */
	public static class Parameters {
		private final TransportParameters remote;

		Parameters(TransportParameters remote) {
			this.remote = remote;
		}

		public TransportParameters getRemote() {
			return remote;
		}
	}

	private final boolean client;
	private final Parameters parameters;
	private final long initialWindow;
	private final long maxWindow;
	private final long maxData;
	/** Stream bytes sent on the connection, kept by the streams' FlowControllers. */
	long dataSent = 0;
	/** 0 while the connection is open. */
	int state = 0;
	final Vector log = new Vector();
	/** Streams whose blocked writers may write again. */
	final Vector writableStreams = new Vector();

	public QuicConnection(boolean client, TransportParameters remote, long initialWindow, long maxWindow, long maxData) {
		this.client = client;
		this.parameters = new Parameters(remote);
		this.initialWindow = initialWindow;
		this.maxWindow = maxWindow;
		this.maxData = maxData;
	}

	public Parameters getParameters() {
		return parameters;
	}

	public boolean isClient() {
		return client;
	}

	public long getInitialWindow() {
		return initialWindow;
	}

	public long getMaxWindow() {
		return maxWindow;
	}

	public int getState() {
		return state;
	}

	public boolean isConnected() {
		return state == 0;
	}

	/** The connection-level send credit: the peer's MAX_DATA less the bytes sent. */
	public long getSendWindow() {
		return maxData - dataSent;
	}

	public void log(String message) {
		log.add(message);
	}

	public void onStreamWritable(long streamId) {
		writableStreams.add(Long.valueOf(streamId));
	}
}
