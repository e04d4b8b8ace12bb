package IxvaRo;

import static org.junit.Assert.*;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class AesGcmParametersTest {

	@Test
	public void matchesJdkGcmAndRefusesChangedTag() throws Exception {
		AesGcmParameters gcm = new AesGcmParameters();
		byte[] key = new byte[32], data = new byte[45];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 7);
		// 4-octet salt + 8-octet explicit nonce (12 octets), and the 11-octet nonce initNonce makes
		byte[][][] ivs = { { { 1, 2, 3, 4 }, { 5, 6, 7, 8, 9, 10, 11, 12 } }, { {}, { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1 } } };
		for (byte[][] iv : ivs) {
			// The arguments go nonce first and salt second, but the JDK IV below is salt followed
			// by nonce.
			AuthenticatedCipher enc = gcm.createEncryptor(key, iv[1], iv[0]);
			// Splitting the input at 20 octets checks that update and doFinal chain. Together the
			// two pieces must equal the JDK's one-shot output.
			byte[] head = enc.update(data, 0, 20), tail = enc.doFinal(data, 20, 25), tag = enc.getTag();
			Cipher jdk = Cipher.getInstance("AES/GCM/NoPadding");
			byte[] full = new byte[iv[0].length + iv[1].length];
			System.arraycopy(iv[0], 0, full, 0, iv[0].length);
			System.arraycopy(iv[1], 0, full, iv[0].length, iv[1].length);
			// 96 bits is a 12-octet tag, which is the tag placed at offset 45 below.
			jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(96, full));
			// 57 = 45 octets of ciphertext + 12 octets of tag, laid out as JDK doFinal returns
			// them.
			byte[] ours = new byte[57];
			System.arraycopy(head, 0, ours, 0, 20);
			System.arraycopy(tail, 0, ours, 20, 25);
			System.arraycopy(tag, 0, ours, 45, 12);
			assertArrayEquals(jdk.doFinal(data), ours);
			byte[] ct = java.util.Arrays.copyOf(ours, 45);
			assertArrayEquals(data, gcm.createDecryptor(key, iv[1], iv[0], tag).doFinal(ct, 0, 45));
			// Flipping one bit of the last tag octet must fail authentication with code 2001.
			tag[11] ^= 1;
			try {
				gcm.createDecryptor(key, iv[1], iv[0], tag).doFinal(ct, 0, 45);
				fail();
			} catch (CryptoException e) {
				assertEquals(2001, e.getCode());
			}
		}
	}

	@Test
	public void reinitialisedDecryptorAuthenticatesAad() throws Exception {
		byte[] key = new byte[16], salt = { 1, 2, 3, 4 }, nonce = { 5, 6, 7, 8, 9, 10, 11, 12 }, full = new byte[12], aad = "header".getBytes(), data = "the data".getBytes();
		System.arraycopy(salt, 0, full, 0, 4);
		System.arraycopy(nonce, 0, full, 4, 8);
		Cipher jdk = Cipher.getInstance("AES/GCM/NoPadding");
		jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(96, full));
		jdk.updateAAD(aad);
		// The JDK output is 8 ciphertext octets followed by the 12-octet tag.
		byte[] sealed = jdk.doFinal(data), tag = java.util.Arrays.copyOfRange(sealed, 8, 20);
		// The nonce given here is all zero. Decryption only succeeds if initCipher really replaces
		// the nonce, salt and AAD.
		AesGcmParameters.GcmDecryptor dec = (AesGcmParameters.GcmDecryptor) new AesGcmParameters().createDecryptor(key, new byte[8], salt, tag);
		dec.initCipher(nonce, salt, aad, 96);
		assertArrayEquals(data, dec.doFinal(sealed, 0, 8));
		// The tag is the same but the AAD differs. The earlier AAD must not carry over, so the tag
		// no longer matches.
		dec.initCipher(nonce, salt, "other".getBytes(), 96);
		try {
			dec.doFinal(sealed, 0, 8);
			fail();
		} catch (CryptoException e) {
			assertEquals(2001, e.getCode());
		}
	}
}
