package IxvaRo;

import java.util.Arrays;

/**
 * OpenPGP Signature packet (tag 2, RFC 9580 section 5.2), versions 4 and 6.
 */
public class SignaturePacket extends PgpPacket {
	int version, type, hashAlgorithm;
	byte[] trailer, subpackets, salt, material;

	public SignaturePacket() {
		setPacketTag(2);
	}

	public int getType() {
		ensureParsed();
		return type;
	}

	@Override
	protected void encodeBody(ByteBuffer out) {
		out.append(body, body.length);
	}

	@Override
	protected void decodeBody() {
		version = readValue(1);
		type = readValue(1);
		readValue(1);
		hashAlgorithm = readValue(1);
		int w = version == 6 ? 4 : 2;
		ByteBuffer b = new ByteBuffer();
		readBytes(b, readValue(w));
		trailer = Arrays.copyOf(body, readOffset);
		readBytes(b, readValue(w));
		subpackets = b.getBytes();
		readValue(2);
		b.clear();
		if (version == 6)
			readBytes(b, readValue(1));
		salt = b.getBytes();
		b.clear();
		readBytes(b, -1);
		material = b.getBytes();
	}

	/** Appends the 8-octet issuer key ID: subpacket 16, or the one in the issuer fingerprint (33). */
	public void writeIssuerKeyId(ByteBuffer out) {
		ensureParsed();
		for (int p = 0; p < subpackets.length;) {
			int n = subpackets[p++] & 0xFF;
			if (n == 255) {
				n = toInt(subpackets, p, 4);
				p += 4;
			} else if (n >= 192)
				n = ((n - 192) << 8) + (subpackets[p++] & 0xFF) + 192;
			int t = subpackets[p] & 0x7F;
			if (t == 16 || t == 33) {
				out.write(subpackets, t == 16 ? p + 1 : subpackets[p + 1] == 6 ? p + 2 : p + n - 8, 8);
				return;
			}
			p += n;
		}
	}

	/** Appends a user ID as signatures over it hash it: 0xB4, 4-octet length, UTF-8 octets. */
	public void addUserId(String userId, ByteBuffer out) {
		byte[] b = ByteUtils.toBytes(userId);
		out.write(0xB4);
		out.appendValue(b.length);
		out.append(b, b.length);
	}
}
