package IxvaRo;

/**
 * The signature OCTET STRING of a SignerInfo.
 */
class SignatureValue extends Asn1Element {

	SignatureValue() {
		tag = 4;
	}
}
