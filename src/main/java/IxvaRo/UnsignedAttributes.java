package IxvaRo;

/**
 * unsignedAttrs [1] IMPLICIT SET OF Attribute, kept as its content octets.
 */
class UnsignedAttributes extends Asn1Element {
}
