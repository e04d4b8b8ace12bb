package IxvaRo;

/**
 * The optional MacData SEQUENCE of a PFX, kept as its content octets.
 */
class ChecksumElement extends Asn1Element {

	ChecksumElement() {
		tag = 0x30;
		setPresent(false);
	}
}
