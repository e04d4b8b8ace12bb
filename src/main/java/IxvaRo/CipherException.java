package IxvaRo;

/**
 * A bad cipher setting (key, nonce or tag size).
 */
public class CipherException extends CryptoException {

	public CipherException(String message) {
		super(message);
	}
}
