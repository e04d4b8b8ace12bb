package IxvaRo;

/** An error to raise: where it comes from, its code and its (translated, formatted) message. */
public class ErrorInfo {
	final ErrorCategory source;
	final int code;
	final String message;

	private ErrorInfo(Builder b) {
		source = b.source;
		code = b.code;
		message = b.message;
	}

	public static class Builder {
		private ErrorCategory source;
		private int code;
		private String message;

		public Builder source(ErrorCategory source) {
			this.source = source;
			return this;
		}

		public Builder code(int code) {
			this.code = code;
			return this;
		}

		/** The description as translator gives it for the default domain, with {0}, {1}... filled from args. */
		public Builder message(MessageTranslator translator, String description, Object[] args) {
			message = StringUtils.format(translator.translate(MessageDomains.DEFAULT, description), args);
			return this;
		}

		public ErrorInfo build() {
			return new ErrorInfo(this);
		}
	}
}
