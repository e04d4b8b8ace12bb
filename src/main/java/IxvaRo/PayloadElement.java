package IxvaRo;

/**
 * The authSafe ContentInfo SEQUENCE of a PFX, kept as its content octets.
 */
class PayloadElement extends Asn1Element {

	PayloadElement() {
		tag = 0x30;
	}
}
