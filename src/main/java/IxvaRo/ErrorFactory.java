package IxvaRo;

/** Builds ApiExceptions from message text with {0}-style arguments. */
public final class ErrorFactory {
	private ErrorFactory() {
	}

	public static ApiException create(String fmt, Object... args) {
		return new ApiException("LinkedIn", StringUtils.format(fmt, args));
	}

	/** source is a component name or an error category / component enum. */
	public static ApiException create(Object source, String fmt, Object[] args) {
		return new ApiException(String.valueOf(source), StringUtils.format(fmt, args));
	}

	public static ApiException create(ErrorInfo info) {
		return new ApiException(String.valueOf(info.source), info.code, info.message, null);
	}

	public static ApiException wrap(Object source, Exception cause, String fmt, Object[] args) {
		String msg = StringUtils.format(fmt, args);
		if (cause != null && !StringUtils.isNullOrEmpty(cause.getMessage()))
			msg = msg + " " + cause.getMessage();
		return new ApiException(String.valueOf(source), cause instanceof ApiException ? ((ApiException) cause).getCode() : 0, msg, cause);
	}

	/** The text as the error messages translate it for the default domain. */
	public static String message(String text) {
		return ErrorMessages.INSTANCE.translate(MessageDomains.DEFAULT, text);
	}
}
