package IxvaRo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import org.junit.Test;

public class OpenPgpPacketsTest {

	static String hex(byte[] b) {
		ByteBuffer s = new ByteBuffer();
		PgpUtils.appendHex(b, b.length, s);
		return s.getText();
	}

	/**
	 * Parses a new packet from the serialized buffer, so the asserts see decoded values rather
	 * than the ones set.
	 */
	static OnePassSignaturePacket reload(OnePassSignaturePacket p) {
		OnePassSignaturePacket q = new OnePassSignaturePacket();
		q.load(p.getBuffer(), p.getLength());
		return q;
	}

	@Test
	public void onePassV3AndV6RoundTripAndV5Refused() {
		byte[] id = { 1, 2, 3, 4, 5, 6, 7, (byte) 0xA8 }, fp = new byte[32], salt = new byte[16];
		Arrays.fill(fp, (byte) 0xF1);
		Arrays.fill(salt, (byte) 0x5A);
		OnePassSignaturePacket p = new OnePassSignaturePacket();
		// Only the type and key id are set. Version 3, SHA-1 and RSA in the text are defaults.
		p.setSignatureType(1);
		p.setKeyId(id, 8);
		String s = reload(p).toString();
		assertTrue(s, s.contains("Version: 3\r\n\tSignature Type: 1, Text document\r\n\tHash Algorithm: SHA-1"));
		assertTrue(s, s.contains("Public-key Algorithm: RSA\r\n\tKeyId: 01020304050607A8\r\n\tNested: False"));

		// Version 6 carries a salt and a 32-octet fingerprint in place of the key id.
		p.setVersion(6);
		p.setHashAlgorithm(8);
		p.setFingerprint(fp, 32);
		p.setSalt(salt, 16);
		p.setNested(true);
		OnePassSignaturePacket q = reload(p);
		assertArrayEquals(salt, q.getSalt());
		s = q.toString();
		assertTrue(s, s.contains("Version: 6\r\n") && s.contains("Salt: " + hex(salt) + "\r\n\tFingerprint: " + hex(fp) + "\r\n\tNested: True"));

		byte[] b = p.getBuffer().clone();
		// Octet 2 is the version octet here. Loading version 5 succeeds, and only getVersion
		// refuses it, with code 108.
		b[2] = 5;
		q.load(b, b.length);
		try {
			q.getVersion();
			fail();
		} catch (CryptoException e) {
			assertEquals(108, e.getCode());
		}
	}

	@Test
	public void literalDataRoundTrip() {
		BinaryField f = new BinaryField();
		f.setTypeCode('t');
		f.setFileName("notes.txt");
		f.appendData("hello world".getBytes(), 11);
		BinaryField g = new BinaryField();
		g.load(f.getBuffer(), f.getLength());
		assertEquals("notes.txt", g.getFileName());
		// The date is kept in whole seconds, so the round trip drops the milliseconds.
		assertEquals(f.getModifiedDate() / 1000 * 1000, g.getModifiedDate());
		assertEquals("hello world", new String(g.getData()));
		String s = g.toString();
		assertTrue(s, s.contains("Format: Text\r\n\tFilename: notes.txt") && s.endsWith("Data: hello world"));
	}

	/**
	 * Builds a new-format packet with a one-octet length. Bodies in this test stay under 192
	 * octets; the longest is 156.
	 */
	static byte[] packet(int tag, ByteArrayOutputStream body) {
		byte[] b = body.toByteArray(), p = Arrays.copyOf(new byte[] { (byte) (0xC0 | tag), (byte) b.length }, b.length + 2);
		System.arraycopy(b, 0, p, 2, b.length);
		return p;
	}

	/**
	 * OpenPGP MPI: a two-octet bit count, then the magnitude without the sign octet that
	 * toByteArray may add. For example, {7} gives 00 03 07.
	 */
	static void mpi(ByteArrayOutputStream o, byte[] v) {
		v = new BigInteger(1, v).toByteArray();
		int off = v[0] == 0 ? 1 : 0, bits = new BigInteger(1, v).bitLength();
		o.write(bits >> 8);
		o.write(bits);
		o.write(v, off, v.length - off);
	}

	@Test
	public void keyExpiresAfterItsValidDays() {
		ByteArrayOutputStream v3 = new ByteArrayOutputStream(), v4 = new ByteArrayOutputStream();
		v3.write(new byte[] { 3, 0x65, 0, 0, 0, 0, 10, 1 }, 0, 8);
		v4.write(new byte[] { 4, 0x65, 0, 0, 0, 1 }, 0, 6);
		// (0x65000000 + 10 * 86400) s = 1695362816 s, in milliseconds. The v3 key is live one
		// second before that and expired at it.
		long expires = (0x65000000L + 10 * 86400L) * 1000;
		RevocableKey rk = new RevocableKey();
		rk.applyRevocation(null, key(v3));
		assertFalse(rk.isExpiredAt(expires - 1000));
		assertTrue(rk.isExpiredAt(expires));
		rk = new RevocableKey();
		// The v4 body has no validity field, so the same instant does not expire it.
		rk.applyRevocation(null, key(v4));
		assertFalse(rk.isExpiredAt(expires));
	}

	/**
	 * The MPIs 7 and 3 stand as modulus and exponent. They are enough to parse, not to verify.
	 */
	static PublicKeyPacket key(ByteArrayOutputStream body) {
		mpi(body, new byte[] { 7 });
		mpi(body, new byte[] { 3 });
		PublicKeyPacket key = new PublicKeyPacket();
		byte[] p = packet(6, body);
		key.load(p, p.length);
		return key;
	}

	@Test
	public void revocationSignatureVerifiedAndForgeryRefused() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		ByteArrayOutputStream k = new ByteArrayOutputStream();
		k.write(new byte[] { 4, 0x65, 0, 0, 0, 1 });
		mpi(k, pub.getModulus().toByteArray());
		mpi(k, pub.getPublicExponent().toByteArray());
		// A v4 key hashes 0x99, a two-octet length and the body. The high length octet is 0
		// because the body is under 256 octets.
		byte[] kb = k.toByteArray(), prefix = { (byte) 0x99, 0, (byte) kb.length };
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(prefix);
		// The key id is the last 8 octets of the 20-octet SHA-1 fingerprint.
		byte[] keyId = Arrays.copyOfRange(sha1.digest(kb), 12, 20);
		PublicKeyPacket key = new PublicKeyPacket();
		key.load(packet(6, k), kb.length + 2);

		// Hashed part of a v4 key-revocation (0x20) signature. The signed data ends with 04 FF and
		// this part's four-octet length.
		byte[] trailer = { 4, 0x20, 1, 8, 0, 6, 5, 2, 0x65, 0, 0, 2 };
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(pair.getPrivate());
		signer.update(prefix);
		signer.update(kb);
		signer.update(trailer);
		signer.update(new byte[] { 4, (byte) 0xFF, 0, 0, 0, (byte) trailer.length });
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		s.write(trailer);
		// Unhashed area of 10 octets: one issuer subpacket (length 9, type 16) holding the key id.
		s.write(new byte[] { 0, 10, 9, 16 });
		s.write(keyId);
		s.write(new byte[] { 0, 0 });
		mpi(s, signer.sign());
		byte[] sig = packet(2, s);

		for (int forged = 0; forged < 2; forged++) {
			// A fresh key on each pass, so a revocation from the first pass does not carry over.
			RevocableKey rk = new RevocableKey();
			rk.applyRevocation(null, key);
			assertEquals(hex(keyId), rk.getKeyIdHex());
			// This offset lies inside the signature MPI. Pass 0 changes nothing; pass 1 flips a
			// bit, which must fail with code 119 and leave the key unrevoked.
			sig[sig.length - 5] ^= forged;
			SignaturePacket sp = new SignaturePacket();
			sp.load(sig, sig.length);
			try {
				rk.checkRevocation(sp);
				assertEquals(0, forged);
				assertTrue(rk.isRevoked());
			} catch (CryptoException e) {
				assertEquals(1, forged);
				assertEquals(119, e.getCode());
				assertFalse(rk.isRevoked());
			}
		}
	}
}
