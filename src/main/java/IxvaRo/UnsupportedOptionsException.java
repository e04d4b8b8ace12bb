package IxvaRo;

/**
 * Coder options that are not supported.
 */
public class UnsupportedOptionsException extends org.tukaani.xz.UnsupportedOptionsException {

	public UnsupportedOptionsException(String message) {
		super(message);
	}
}
