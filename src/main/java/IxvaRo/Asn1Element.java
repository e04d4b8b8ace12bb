package IxvaRo;

import java.util.Arrays;

/**
 * An ASN.1 DER element. parse() reads one element at its tag and hands its content octets to the decode()
 * hook; encode() writes tag, DER length and getContent().
 */
public abstract class Asn1Element {
	int tag;
	boolean complete;
	private boolean present = true;
	protected byte[] content = new byte[0];

	public void setTag(int tag) {
		this.tag = tag;
	}

	public boolean isPresent() {
		return present;
	}

	public void setPresent(boolean present) {
		this.present = present;
	}

	public byte[] getContent() {
		return content;
	}

	public void encode(DerOutput out) throws CryptoException {
		DerOutput d = new DerOutput();
		d.write(getContent());
		d.wrap(tag);
		out.write(d.toByteArray());
	}

	public byte[] getEncoded() {
		DerOutput d = new DerOutput();
		encode(d);
		return d.toByteArray();
	}

	/** Reads the element at off; while buf holds only part of it, returns off and leaves it incomplete. */
	public int parse(byte[] buf, int off) {
		int p = off + 2;
		if (p > buf.length)
			return off;
		int len = buf[off + 1] & 0xFF;
		if (len > 0x80) {
			int n = len & 0x7F;
			if (p + n > buf.length)
				return off;
			for (len = 0; n > 0; n--)
				len = (len << 8) | (buf[p++] & 0xFF);
		}
		if (p + len > buf.length)
			return off;
		tag = buf[off] & 0xFF;
		content = Arrays.copyOfRange(buf, p, p + len);
		decode(content, 0);
		complete = true;
		return p + len;
	}

	/** Content hook: reads the fields from the content octets; a primitive element keeps them as they are. */
	protected int decode(byte[] buf, int off) {
		return finishParse(buf, buf.length);
	}

	protected int finishParse(byte[] buf, int off) {
		complete = true;
		return off;
	}

	protected boolean hasElement(byte[] buf, int off) {
		return off < buf.length;
	}

	protected int peekTag(byte[] buf, int off) {
		return buf[off] & 0xFF;
	}
}
