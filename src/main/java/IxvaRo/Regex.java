package IxvaRo;

import java.util.regex.Pattern;

/**
 * A regular expression with java.util.regex.Pattern flags.
 */
public class Regex {

	private final Pattern pattern;

	public Regex(String expression, int flags) {
		pattern = Pattern.compile(expression, flags);
	}

	/** Whether the expression occurs in the text. */
	public boolean matches(String text) {
		return pattern.matcher(text).find();
	}
}
