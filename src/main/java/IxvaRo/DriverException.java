package IxvaRo;

/**
 * A driver-level coded error.
 */
public class DriverException extends CryptoException {

	public DriverException(int code, String message) {
		super(code, message);
	}
}
