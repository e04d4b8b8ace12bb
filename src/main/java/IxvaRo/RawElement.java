package IxvaRo;

/**
 * Pre-encoded DER, written as it is.
 */
class RawElement extends Asn1Element {

	RawElement(byte[] encoded) {
		content = encoded;
	}

	@Override
	public void encode(DerOutput out) {
		out.write(content);
	}
}
