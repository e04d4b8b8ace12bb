package IxvaRo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts a key kept encrypted in the code: AES-256-CBC under the SHA-256 of a key text, the first 16 bytes the IV. */
public final class KeyDecryptor {
	private KeyDecryptor() {
	}

	public static byte[] decrypt(String key, String cipherTextBase64) throws Exception {
		byte[] data = StringUtils.decode(cipherTextBase64);
		byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(data, 0, 16));
		return c.doFinal(Arrays.copyOfRange(data, 16, data.length));
	}
}
