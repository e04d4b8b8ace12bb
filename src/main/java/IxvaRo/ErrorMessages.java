package IxvaRo;

import java.util.Hashtable;

public class ErrorMessages implements MessageTranslator {

	public static ErrorMessages INSTANCE = new ErrorMessages();

	private Hashtable<String, String> overrides = null;

	protected ErrorMessages() {
		this.overrides = new Hashtable<String, String>();
	}

	@Override
	public String translate(String code, String description) {
		String output = description;
		if (code.equals(MessageDomains.DEFAULT)) {
			String temp = overrides.get(description);
			if (!StringUtils.isEmpty(temp))
				output = temp;
		}
		return output;
	}

	public static ApiException createError(ErrorCategory source, int code, String description, Object... args) {
		return ErrorFactory.create(new ErrorInfo.Builder().source(source).code(code).message(INSTANCE, description, args).build());
	}

}
