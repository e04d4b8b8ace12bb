package IxvaRo;

/**
 * [0] IMPLICIT SubjectKeyIdentifier: the key identifier octets.
 */
class SubjectKeyId extends Asn1Element {

	SubjectKeyId() {
		tag = 0x80;
	}
}
