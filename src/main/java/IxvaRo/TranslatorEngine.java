/*
 * Settings arrive through the setters and are all applied in translate. Mode 1 undoes the mode 0
 * steps in reverse order: Base64-decode, decrypt, then inflate. Modes 2 and up make only a UTF-8
 * round trip of the text. The cipher key is derived again on every call when a password is set.
 * Messages go to the callback, and configuring mutes the verbose byte count but not error reports.
 */
package IxvaRo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Translates text: mode 0 encrypts it to Base64 (AES with the key, or one derived from password and salt;
 * CBC with the IV set, else with a random IV put before the ciphertext; compressed first when asked),
 * mode 1 reverses that, other modes keep the text.
 */
class TranslatorEngine {
	boolean configuring;
	private final EngineCallback callback;
	private boolean verbose, compressed;
	private int mode;
	private byte[] key = new byte[0], iv = new byte[0], salt = new byte[0];
	private String password = "";

	TranslatorEngine(EngineCallback callback, Object parent) {
		this.callback = callback;
	}

	void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	void setKey(byte[] key) {
		this.key = key;
	}

	void setIv(byte[] iv) {
		this.iv = iv;
	}

	void setPassword(String password) {
		this.password = password;
	}

	void setSalt(byte[] salt) {
		this.salt = salt;
	}

	void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	String translate(String text) {
		try {
			byte[] d = mode == 1 ? java.util.Base64.getDecoder().decode(text) : text.getBytes(ByteBuffer.UTF8);
			if (mode < 2) {
				if (mode == 0 && compressed)
					d = zip(d, true);
				// The configured IV is used when set. Otherwise encryption draws 16 fresh random
				// bytes, and decryption takes the first 16 decoded bytes, where encryption put
				// them.
				byte[] v = iv.length > 0 ? iv : mode == 0 ? CryptoRandom.nextBytes(16) : Arrays.copyOf(d, 16);
				// Those 16 leading IV bytes are skipped so that only the ciphertext is decrypted.
				int skip = mode == 1 && iv.length == 0 ? 16 : 0;
				d = cipher(mode == 0, v).doFinal(d, skip, d.length - skip);
				if (mode == 0 && iv.length == 0) {
					// The random IV goes in front of the ciphertext. For example, 5 bytes of text
					// pad to 16 bytes of ciphertext, which gives 32 bytes and 44 Base64 chars.
					byte[] withIv = Arrays.copyOf(v, 16 + d.length);
					System.arraycopy(d, 0, withIv, 16, d.length);
					d = withIv;
				}
				// Inflating after decryption mirrors deflating before encryption, so both sides
				// need the same compressed setting.
				if (mode == 1 && compressed)
					d = zip(d, false);
			}
			if (verbose && !configuring)
				callback.onMessage(0, "Translated " + d.length + " bytes.");
			return mode == 0 ? java.util.Base64.getEncoder().encodeToString(d) : new String(d, ByteBuffer.UTF8);
		} catch (Exception e) {
			// The error is reported to the callback as message kind 1, then rethrown wrapped in
			// CryptoException.
			callback.onMessage(1, e.toString());
			throw new CryptoException(e);
		}
	}

	private Cipher cipher(boolean encrypt, byte[] iv) throws Exception {
		byte[] k = key;
		// PBKDF2 with 1000 rounds and a 256-bit length gives a 32-byte AES key; a nonempty
		// password always takes precedence over the key field.
		if (password.length() > 0)
			k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1000, 256)).getEncoded();
		int m = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(m, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
		return c;
	}

	private static byte[] zip(byte[] d, boolean deflate) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputStream o = deflate ? new DeflaterOutputStream(b) : new InflaterOutputStream(b);
		o.write(d);
		// Closing finishes the deflate or inflate stream and writes its last bytes to b before
		// they are read.
		o.close();
		return b.toByteArray();
	}
}
