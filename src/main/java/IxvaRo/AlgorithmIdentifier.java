/*
 * Converts an AlgorithmIdentifier's content octets to and from a dotted OID string plus raw
 * parameter octets, while Asn1Element adds the SEQUENCE tag and length.
 */
package IxvaRo;

import java.util.Arrays;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

/**
 * AlgorithmIdentifier ::= SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }.
 */
class AlgorithmIdentifier extends Asn1Element {
	String algorithm = "";
	byte[] parameters = new byte[0];

	AlgorithmIdentifier() {
		tag = 0x30;
	}

	@Override
	public byte[] getContent() {
		try {
			DerOutput d = new DerOutput();
			d.write(new Oid(algorithm).getDER());
			d.write(parameters);
			return d.toByteArray();
		} catch (GSSException e) {
			throw new CryptoException(e);
		}
	}

	@Override
	protected int decode(byte[] buf, int off) {
		// The OID element's end offset splits the content: its full DER, tag included, becomes the
		// OID, and every octet after it is kept unparsed as parameters.
		int end = new RawElement(null).parse(buf, off);
		try {
			algorithm = new Oid(Arrays.copyOfRange(buf, off, end)).toString();
		} catch (GSSException e) {
			throw new CryptoException(e);
		}
		parameters = Arrays.copyOfRange(buf, end, buf.length);
		return finishParse(buf, buf.length);
	}
}
