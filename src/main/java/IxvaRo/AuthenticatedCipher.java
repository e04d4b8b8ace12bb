package IxvaRo;

/**
 * A cipher transform with an authentication tag.
 */
public interface AuthenticatedCipher {

	/** Transforms the next part of the data. */
	byte[] update(byte[] in, int off, int len) throws Exception;

	/** Transforms the last part and computes (encrypting) or checks (decrypting) the tag. */
	byte[] doFinal(byte[] in, int off, int len) throws Exception;

	byte[] getTag();

	void setTag(byte[] tag);
}
