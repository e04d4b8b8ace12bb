package IxvaRo;

/**
 * The library-wide coded error of the bundled crypto, compression and protocol parts.
 */
public class CryptoException extends RuntimeException {
	private int code;

	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(int code, String message) {
		super(message);
		this.code = code;
	}

	public CryptoException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public int getCode() {
		return code;
	}
}
