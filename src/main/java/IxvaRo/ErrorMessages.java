/*
 * Supplies error text and builds API errors from it. translate swaps a description for an override
 * from the overrides table, but only for the DEFAULT domain and only when the override is
 * non-empty. createError builds an error whose message is resolved through the shared INSTANCE.
 */
package IxvaRo;

import java.util.Hashtable;

public class ErrorMessages implements MessageTranslator {

	public static ErrorMessages INSTANCE = new ErrorMessages();

	private Hashtable<String, String> overrides = null;

	protected ErrorMessages() {
		this.overrides = new Hashtable<String, String>();
	}

	@Override
	public String translate(String domain, String description) {
		String output = description;
		if (domain.equals(MessageDomains.DEFAULT)) {
			String override = overrides.get(description);
			if (!StringUtils.isEmpty(override))
				output = override;
		}
		return output;
	}

	public static ApiException createError(ErrorCategory source, int code, String description, Object... args) {
		return ErrorFactory.create(new ErrorInfo.Builder().source(source).code(code).message(INSTANCE, description, args).build());
	}

}
