package IxvaRo;

/**
 * signedAttrs [0] IMPLICIT SET OF Attribute, kept as its content octets.
 */
class SignedAttributes extends Asn1Element {
}
