package IxvaRo;

import java.util.Arrays;

/**
 * AES-GCM (NIST SP 800-38D): counter mode and GHASH over the AES block of BlockCipher.
 */
class GcmHelper {

	/** Starts GCM; the IV is internalNonce followed by nonce, tagSize is in bits. */
	static void init(AesGcmParameters.GcmState st, boolean encrypt, byte[] key, byte[] nonce, byte[] internalNonce, int tagSize) {
		st.encrypt = encrypt;
		st.key = key;
		st.engine = new BlockCipher(key);
		st.hashSubkey = new byte[16];
		// H is the zero block encrypted under the key; every GHASH step multiplies by it.
		st.engine.processBlock(st.hashSubkey, 0, st.hashSubkey, 0);
		byte[] iv = nonce;
		if (internalNonce != null && internalNonce.length > 0) {
			iv = Arrays.copyOf(internalNonce, internalNonce.length + nonce.length);
			System.arraycopy(nonce, 0, iv, internalNonce.length, nonce.length);
		}
		st.macBlock = new byte[16];
		// A 96-bit IV gives J0 directly as IV, then 31 zero bits and a 1.
		if (iv.length == 12) {
			st.initialNonce = Arrays.copyOf(iv, 16);
			st.initialNonce[15] = 1;
		} else {
			// Any other length is hashed: copyOfRange zero-pads the last block, then a block
			// holding the bit length follows (8 bytes give 64).
			for (int i = 0; i < iv.length; i += 16)
				ghash(st, Arrays.copyOfRange(iv, i, i + 16));
			byte[] len = new byte[16];
			putLong(len, 8, iv.length * 8L);
			ghash(st, len);
			// The hashed IV becomes J0, and macBlock starts over at zero for the AAD and data.
			st.initialNonce = st.macBlock;
			st.macBlock = new byte[16];
		}
		// The counter is bumped before each block, so data starts at J0 + 1 and J0 stays for the
		// tag.
		st.counter = st.initialNonce.clone();
		st.keyStream = new byte[16];
		st.buffer = new byte[16];
		st.aadLength = 0;
		st.dataLength = 0;
		// tagSize is in bits: 128 gives a 16-byte tag.
		st.tagLength = tagSize / 8;
	}

	/** Hashes the AAD still pending in st.aad (padded to the block size); it must come before the data. */
	static void processAad(AesGcmParameters.GcmState st) {
		if (st.aad == null)
			return;
		for (int i = 0; i < st.aad.length; i += 16)
			ghash(st, Arrays.copyOfRange(st.aad, i, i + 16));
		st.aadLength += st.aad.length;
		st.aad = null;
	}

	/** Counter mode over len bytes; the ciphertext goes into GHASH block by block. */
	static void processBytes(AesGcmParameters.GcmState st, byte[] in, int off, int len, byte[] out, int outOff) {
		for (int i = 0; i < len; i++) {
			int pos = (int) (st.dataLength & 15);
			if (pos == 0) {
				// Only the last four bytes count up: the carry stops at byte 12.
				for (int j = 15; j >= 12 && ++st.counter[j] == 0; j--)
					;
				st.engine.processBlock(st.counter, 0, st.keyStream, 0);
			}
			byte b = in[off + i], c = (byte) (b ^ st.keyStream[pos]);
			out[outOff + i] = c;
			// GHASH always takes the ciphertext: the output when encrypting, the input when
			// decrypting.
			st.buffer[pos] = st.encrypt ? c : b;
			st.dataLength++;
			if (pos == 15)
				ghash(st, st.buffer);
		}
	}

	/** Transforms data in place as the last part and writes the tag (tagOut.length bytes). */
	static void finish(AesGcmParameters.GcmState st, byte[] data, byte[] tagOut) {
		processBytes(st, data, 0, data.length, data, 0);
		int pos = (int) (st.dataLength & 15);
		if (pos > 0) {
			// A partial last block is zero-padded before it is hashed.
			Arrays.fill(st.buffer, pos, 16, (byte) 0);
			ghash(st, st.buffer);
		}
		byte[] len = new byte[16];
		// Lengths go in bits, 64 bits each, AAD first: 20 bytes of AAD give 160.
		putLong(len, 0, st.aadLength * 8);
		putLong(len, 8, st.dataLength * 8);
		ghash(st, len);
		byte[] s = new byte[16];
		// The tag is E(K, J0) xor the GHASH, cut to tagOut.length bytes.
		st.engine.processBlock(st.initialNonce, 0, s, 0);
		for (int i = 0; i < tagOut.length; i++)
			tagOut[i] = (byte) (s[i] ^ st.macBlock[i]);
	}

	/** macBlock = (macBlock xor block) * H in GF(2^128). */
	private static void ghash(AesGcmParameters.GcmState st, byte[] block) {
		// v is a copy, so the shifts below leave the subkey intact.
		byte[] z = new byte[16], v = st.hashSubkey.clone();
		for (int i = 0; i < 128; i++) {
			// Bit i of X, taken most significant bit first.
			if (((st.macBlock[i >> 3] ^ block[i >> 3]) & (0x80 >> (i & 7))) != 0)
				for (int j = 0; j < 16; j++)
					z[j] ^= v[j];
			boolean lsb = (v[15] & 1) != 0;
			for (int j = 15; j > 0; j--)
				v[j] = (byte) (((v[j] & 0xFF) >>> 1) | (v[j - 1] << 7));
			v[0] = (byte) ((v[0] & 0xFF) >>> 1);
			if (lsb)
				v[0] ^= (byte) 0xE1;
		}
		st.macBlock = z;
	}

	private static void putLong(byte[] b, int off, long v) {
		for (int i = 0; i < 8; i++)
			b[off + i] = (byte) (v >>> (56 - 8 * i));
	}
}
