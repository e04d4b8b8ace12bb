package IxvaRo;

import java.security.SecureRandom;

class CryptoUtils {
	private static final SecureRandom RANDOM = new SecureRandom();

	static byte[] randomBytes(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}

	/** Gives every part the record did not copy an empty value, so readers of the header never meet null. */
	static void finalizeHeader(MessageHeader h) {
		byte[] none = new byte[0];
		if (h.firstBytes == null) h.firstBytes = none;
		if (h.secondBytes == null) h.secondBytes = none;
		if (h.thirdBytes == null) h.thirdBytes = none;
		if (h.fourthBytes == null) h.fourthBytes = none;
		if (h.fifthBytes == null) h.fifthBytes = none;
		if (h.sixthBytes == null) h.sixthBytes = none;
		if (h.eighthBytes == null) h.eighthBytes = none;
		if (h.ninthBytes == null) h.ninthBytes = none;
	}
}
