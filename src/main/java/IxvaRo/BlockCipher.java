/*
 * Wraps a JCE AES cipher in ECB mode without padding, so each processBlock call encrypts exactly
 * 16 bytes on its own.
 */
package IxvaRo;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts single AES blocks with the JDK's AES.
 */
class BlockCipher {
	private final Cipher cipher;

	BlockCipher(byte[] key) {
		try {
			// The key length selects AES-128, 192 or 256.
			cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

	void processBlock(byte[] in, int inOff, byte[] out, int outOff) {
		try {
			cipher.update(in, inOff, 16, out, outOff);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}
}
