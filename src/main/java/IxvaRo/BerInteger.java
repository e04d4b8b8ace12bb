package IxvaRo;

import java.math.BigInteger;

/**
 * ASN.1 INTEGER; setTag gives it an implicit context tag such as [0] 0x80.
 */
class BerInteger extends Asn1Element {
	int value;

	BerInteger() {
		tag = 2;
	}

	@Override
	public byte[] getContent() {
		// Minimal big-endian two's complement: 128 gives 00 80, -1 gives FF.
		return BigInteger.valueOf(value).toByteArray();
	}

	@Override
	protected int decode(byte[] buf, int off) {
		// Reads from off to the end of buf; intValue keeps only the low 32 bits.
		value = new BigInteger(java.util.Arrays.copyOfRange(buf, off, buf.length)).intValue();
		return finishParse(buf, buf.length);
	}
}
