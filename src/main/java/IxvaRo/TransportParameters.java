package IxvaRo;

/**
 * The per-stream send credits the peer grants in its transport parameters (RFC 9000 18.2),
 * named from the side that reads them: localBidiStreamLimit for bidirectional streams this
 * endpoint opened (the peer's initial_max_stream_data_bidi_remote), remoteBidiStreamLimit for
 * those the peer opened (its initial_max_stream_data_bidi_local), uniStreamLimit for this
 * endpoint's unidirectional streams (its initial_max_stream_data_uni).
 */
public class TransportParameters {

	public long uniStreamLimit;
	public long localBidiStreamLimit;
	public long remoteBidiStreamLimit;
}
