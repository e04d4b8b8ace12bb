/*
 * Base state for a symmetric cipher: subclasses supply the legal size ranges and implement the
 * encryptor and decryptor factories and the initKey and initNonce hooks, while setKey checks a key
 * against the legal key sizes before storing a copy.
 */
package IxvaRo;

/**
 * A symmetric algorithm with its legal sizes, current key and nonce, and authentication tag size.
 */
public abstract class SymmetricCipherBase {
	protected SizeRange[] legalBlockSizes, legalKeySizes, legalFeedbackSizes;
	protected int keySize, blockSize, feedbackSize;
	protected byte[] key, nonce;
	private int tagSize;

	public int getTagSize() {
		return tagSize;
	}

	/** Tag size in bits. */
	public void setTagSize(int bits) {
		tagSize = bits;
	}

	public void setKey(byte[] key) throws CipherException {
		// Sizes are checked in bits, so a 16-byte key is tested as 128. The stored copy keeps
		// later changes to the caller's array out of the key.
		if (!SizeRange.contains(legalKeySizes, key.length * 8))
			throw new CipherException("Invalid key size: " + key.length * 8 + " bits.");
		this.key = key.clone();
		keySize = key.length * 8;
	}

	public void setNonce(byte[] nonce) throws CipherException {
		// Stored as a copy, so the caller may reuse its array.
		this.nonce = nonce.clone();
	}

	public abstract AuthenticatedCipher createEncryptor(byte[] key, byte[] nonce, byte[] internalNonce) throws CipherException;

	public abstract AuthenticatedCipher createDecryptor(byte[] key, byte[] nonce, byte[] internalNonce, byte[] tag) throws CipherException;

	public abstract void initKey() throws CipherException;

	public abstract void initNonce() throws CipherException;
}
