package IxvaRo;

/** The driver's error: the component that raised it, an optional code (an HTTP status) and the message. */
public class ApiException extends Exception {
	private final String source;
	private final int code;

	public ApiException(String source, String message) {
		this(source, 0, message, null);
	}

	public ApiException(String source, int code, String message, Throwable cause) {
		super(message, cause);
		this.source = source;
		this.code = code;
	}

	public String getSource() {
		return source;
	}

	public int getCode() {
		return code;
	}
}
