/*
 * Maps OpenPGP algorithm and signature-type ids to display names, gives v6 signature salt sizes
 * per hash, and offers small helpers for random fill and hex output into a ByteBuffer.
 */
package IxvaRo;

/**
 * OpenPGP names and sizes (RFC 9580).
 */
class PgpUtils {
	/**
	 * Indexed by OpenPGP hash id; null slots are ids with no name here, which getHashAlgorithmName
	 * reports as Unknown.
	 */
	private static final String[] HASHES = { null, "MD5", "SHA-1", "RIPEMD-160", null, null, null, null,
			"SHA-256", "SHA-384", "SHA-512", "SHA-224", "SHA3-256", null, "SHA3-512" };

	static String getErrorMessage(int code) {
		return code == 114 ? "The key ID or fingerprint of the signing key is missing." : "OpenPGP error " + code + ".";
	}

	/** Salt size of v6 signatures per hash algorithm. */
	static int getSaltSize(int hashAlgorithm) {
		// By the HASHES table: 8, 11 and 12 (SHA-256, SHA-224, SHA3-256) take 16 octets, 9
		// (SHA-384) takes 24, and 10 and 14 (SHA-512, SHA3-512) take 32; any other id throws.
		switch (hashAlgorithm) {
		case 8: case 11: case 12: return 16;
		case 9: return 24;
		case 10: case 14: return 32;
		default: throw new CryptoException(105, "No salt size is defined for hash algorithm " + hashAlgorithm + ".");
		}
	}

	static void fillRandom(ByteBuffer b, int n) {
		b.append(CryptoUtils.randomBytes(n), n);
	}

	static String getSignatureTypeName(int type) {
		switch (type) {
		case 0x00: return "Binary document";
		case 0x01: return "Text document";
		case 0x02: return "Standalone";
		case 0x10: return "Generic certification";
		case 0x11: return "Persona certification";
		case 0x12: return "Casual certification";
		case 0x13: return "Positive certification";
		case 0x18: return "Subkey binding";
		case 0x19: return "Primary key binding";
		case 0x1F: return "Direct key";
		case 0x20: return "Key revocation";
		case 0x28: return "Subkey revocation";
		case 0x30: return "Certification revocation";
		case 0x40: return "Timestamp";
		case 0x50: return "Third-party confirmation";
		default: return "Unknown";
		}
	}

	/** The hash name, as the JDK's MessageDigest knows it. */
	static String getHashAlgorithmName(int id) {
		// The range check comes first, so a negative id or one past the table, like 15, gives
		// Unknown rather than an index error.
		return id >= 0 && id < HASHES.length && HASHES[id] != null ? HASHES[id] : "Unknown";
	}

	static String getPublicKeyAlgorithmName(int id) {
		switch (id) {
		case 1: return "RSA";
		case 2: return "RSA Encrypt-Only";
		case 3: return "RSA Sign-Only";
		case 16: return "Elgamal";
		case 17: return "DSA";
		case 18: return "ECDH";
		case 19: return "ECDSA";
		case 22: return "EdDSALegacy";
		case 25: return "X25519";
		case 26: return "X448";
		case 27: return "Ed25519";
		case 28: return "Ed448";
		default: return "Unknown";
		}
	}

	/** Appends b[0..len) as upper-case hex. */
	static void appendHex(byte[] b, int len, ByteBuffer sink) {
		// Formatter adds 256 to a negative byte, so -1 prints as FF; each byte gives exactly two
		// characters.
		for (int i = 0; i < len; i++)
			sink.append(String.format("%02X", b[i]));
	}
}
