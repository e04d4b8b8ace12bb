/*
 * Parses a public key packet body and derives its key ID and its creation and expiry times. verify
 * rebuilds the data a signature covers from its salt, this key and its trailer, and checks it with
 * the RSA key read from the key's MPIs. Public readers call ensureParsed first so decodeBody has
 * run.
 */
package IxvaRo;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

/**
 * OpenPGP Public-Key packet (tag 6, RFC 9580 section 5.5.2), versions 3, 4 and 6. Verifies signatures made
 * over the key with java.security (RSA).
 */
public class PublicKeyPacket extends PgpPacket {
	int version, algorithm;
	private long created;
	private int validDays, keyOffset;

	public PublicKeyPacket() {
		setPacketTag(6);
	}

	@Override
	protected void encodeBody(ByteBuffer out) {
		out.append(body, body.length);
	}

	@Override
	protected void decodeBody() {
		// v3 keys add a 2-byte validity in days, v6 keys a 4-byte material length that is skipped;
		// keyOffset marks the first MPI.
		version = readValue(1);
		created = readValue(4) & 0xFFFFFFFFL;
		if (version == 3)
			validDays = readValue(2);
		algorithm = readValue(1);
		if (version == 6)
			readValue(4);
		keyOffset = readOffset;
	}

	/** The key as fingerprints and signatures hash it. */
	private byte[] hashedKey() {
		ByteBuffer b = new ByteBuffer();
		if (version == 6) {
			b.write(0x9B);
			b.appendValue(body.length);
		} else {
			b.write(0x99);
			writeValue(b, body.length, 2);
		}
		b.append(body, body.length);
		return b.getBytes();
	}

	public byte[] getKeyIdBytes() {
		ensureParsed();
		if (version == 3) {
			// The v3 key ID is the last 8 octets of the first MPI, which ends after its 2-octet
			// bit count and its octets.
			int end = keyOffset + 2 + mpiLength(body, keyOffset);
			return Arrays.copyOfRange(body, end - 8, end);
		}
		try {
			byte[] f = MessageDigest.getInstance(version == 6 ? "SHA-256" : "SHA-1").digest(hashedKey());
			// v6 keeps the first 8 octets of the SHA-256 digest, v4 the last 8 of the SHA-1
			// digest.
			return version == 6 ? Arrays.copyOf(f, 8) : Arrays.copyOfRange(f, f.length - 8, f.length);
		} catch (NoSuchAlgorithmException e) {
			throw new CryptoException(e);
		}
	}

	public int getKeyIdValue() {
		return new BigInteger(1, getKeyIdBytes()).intValue();
	}

	/** Seconds since 1970. */
	public long getCreationTime() {
		ensureParsed();
		return created;
	}

	/** Milliseconds since 1970, or 0 when the key does not expire. */
	public long getExpirationTime() {
		ensureParsed();
		// For example created 1000 and validDays 2 give (1000 + 172800) * 1000 = 173800000.
		return validDays == 0 ? 0 : (created + validDays * 86400L) * 1000;
	}

	/** Checks a signature made over this key (key revocation, direct key); a valid one is kept in stored. */
	public boolean verify(SignaturePacket sig, SignaturePacket stored) {
		ensureParsed();
		sig.ensureParsed();
		try {
			ByteBuffer d = new ByteBuffer();
			d.append(sig.salt, sig.salt.length);
			byte[] k = hashedKey();
			d.append(k, k.length);
			d.append(sig.trailer, sig.trailer.length);
			d.write(sig.version);
			d.write(0xFF);
			d.appendValue(sig.trailer.length);
			// n is the modulus length in octets and e the offset of the exponent's octets, past
			// the modulus and the exponent's own 2-octet bit count.
			int n = mpiLength(body, keyOffset), e = keyOffset + 4 + n, m = mpiLength(sig.material, 0);
			BigInteger modulus = new BigInteger(1, Arrays.copyOfRange(body, keyOffset + 2, e - 2));
			BigInteger exponent = new BigInteger(1, Arrays.copyOfRange(body, e, e + mpiLength(body, e - 2)));
			Signature s = Signature.getInstance(PgpUtils.getHashAlgorithmName(sig.hashAlgorithm).replace("SHA-", "SHA") + "withRSA");
			s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent)));
			s.update(d.getBytes());
			// The signature value is left-padded with zeros to the modulus length n.
			byte[] v = new byte[n];
			System.arraycopy(sig.material, 2, v, n - m, m);
			if (!s.verify(v))
				return false;
		} catch (Exception e) {
			return false;
		}
		stored.load(sig.getBuffer(), sig.getLength());
		return true;
	}

	/** Octets of the MPI at off. */
	static int mpiLength(byte[] b, int off) {
		// The bit count rounded up to whole octets: 2048 bits give 256, 9 bits give 2.
		return (BaseField.toInt(b, off, 2) + 7) / 8;
	}
}
