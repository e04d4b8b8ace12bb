package IxvaRo;

/**
 * Wraps an engine failure for callers that do not handle CryptoException.
 */
public class EngineException extends RuntimeException {

	public EngineException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
