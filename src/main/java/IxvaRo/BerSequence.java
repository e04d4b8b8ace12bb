/*
 * Encodes and decodes a SEQUENCE (tag 0x30) holding an INTEGER, then optional [0] and [1]
 * integers. encode builds the fields in a separate buffer and wraps it with the sequence tag
 * before copying it out. decode walks the same order, advancing the offset past each field whose
 * tag matches.
 */
package IxvaRo;

class BerSequence extends Asn1Element {

	BerInteger versionField = new BerInteger();
	BerInteger tagged0Field;
	BerInteger tagged1Field;

	public BerSequence() {
		tag = 0x30;
	}

	@Override
	public void encode(DerOutput stm) throws CryptoException {
		DerOutput body = new DerOutput();

		versionField.encode(body);

		if (tagged0Field != null) {
			// The tag is set right before encoding, so a field assigned from outside is still
			// written with tag 0x80.
			tagged0Field.setTag(0x80);
			tagged0Field.encode(body);
		}

		if (tagged1Field != null) {
			tagged1Field.setTag(0x81);
			tagged1Field.encode(body);
		}

		body.wrap(tag);

		stm.write(body.toByteArray());
	}

	@Override
	protected int decode(byte[] buf, int offset) {
		// INTEGER
		if (hasElement(buf, offset) && peekTag(buf, offset) == 2)
			offset = versionField.parse(buf, offset);

		// optional context-specific [0]
		if (hasElement(buf, offset) && peekTag(buf, offset) == 0x80) {
			// A field object is created only when its tag is next, so an absent [0] stays null and
			// is not tagged.
			tagged0Field = new BerInteger();
			tagged0Field.setTag(0x80);
			offset = tagged0Field.parse(buf, offset);
		}

		// optional context-specific [1]
		if (hasElement(buf, offset) && peekTag(buf, offset) == 0x81) {
			tagged1Field = new BerInteger();
			tagged1Field.setTag(0x81);
			offset = tagged1Field.parse(buf, offset);
		}

		return finishParse(buf, offset);
	}
}
