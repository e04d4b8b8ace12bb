package IxvaRo;

/**
 * Base of the cipher transforms: the AAD goes first, then the data part by part through processBlock.
 */
public abstract class EncryptorBase {
	protected boolean multiBlock, reusable, authenticated;
	private boolean aadDone;

	/** The arguments are those of the .NET transform (IV, block sizes, feedback size); GCM keeps its own state. */
	protected EncryptorBase(byte[] iv, int inputBlockSize, int outputBlockSize, int inputBlocks, int outputBlocks, int feedbackSize) {
	}

	protected abstract void processAad() throws Exception;

	protected abstract void processBlock(byte[] in, int off, int len, byte[] out, int outOff) throws Exception;

	public byte[] update(byte[] in, int off, int len) throws Exception {
		if (!aadDone) {
			processAad();
			aadDone = true;
		}
		byte[] out = new byte[len];
		processBlock(in, off, len, out, 0);
		return out;
	}
}
