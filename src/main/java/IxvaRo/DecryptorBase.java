package IxvaRo;

/**
 * Base of the decrypting transforms, which can be started again with another nonce.
 */
public abstract class DecryptorBase extends EncryptorBase {

	protected DecryptorBase(byte[] iv, int inputBlockSize, int outputBlockSize, int inputBlocks, int outputBlocks, int feedbackSize) {
		super(iv, inputBlockSize, outputBlockSize, inputBlocks, outputBlocks, feedbackSize);
	}

	/** Starts over with nonce, internal nonce, AAD and tag length (bits). */
	public abstract void initCipher(byte[] nonce, byte[] internalNonce, byte[] aad, int tagLength) throws CipherException;
}
