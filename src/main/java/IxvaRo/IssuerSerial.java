/*
 * Holds an IssuerAndSerialNumber as the issuer Name's raw DER bytes plus a serial number, turning
 * them into and out of a SEQUENCE element (tag 0x30).
 */
package IxvaRo;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * IssuerAndSerialNumber ::= SEQUENCE { issuer Name, serialNumber INTEGER }.
 */
class IssuerSerial extends Asn1Element {
	byte[] issuer = new byte[0];
	BigInteger serial = BigInteger.ZERO;

	IssuerSerial() {
		tag = 0x30;
	}

	@Override
	public byte[] getContent() {
		DerOutput d = new DerOutput();
		d.write(issuer);
		DerOutput s = new DerOutput();
		s.write(serial.toByteArray());
		s.wrap(2);
		d.write(s.toByteArray());
		return d.toByteArray();
	}

	@Override
	protected int decode(byte[] buf, int off) {
		RawElement e = new RawElement(null);
		int end = e.parse(buf, off);
		// Keeps the whole issuer element, tag and length included, up to where its parse ended;
		// the serial element starts at end.
		issuer = Arrays.copyOfRange(buf, off, end);
		e.parse(buf, end);
		serial = new BigInteger(e.getContent());
		return finishParse(buf, buf.length);
	}
}
