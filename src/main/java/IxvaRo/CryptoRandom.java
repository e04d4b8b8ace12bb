package IxvaRo;

import java.security.SecureRandom;

/** Random bytes from a cryptographically strong source. */
public final class CryptoRandom {
	private static final SecureRandom RANDOM = new SecureRandom();

	private CryptoRandom() {
	}

	public static byte[] nextBytes(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}
}
