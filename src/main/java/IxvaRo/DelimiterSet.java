package IxvaRo;

/**
 * The delimiters of ParserStateMachine, by default for tokens such as
 * <code>name:text?param=value&amp;param=value;</code> with \ as the escape char.
 */
public class DelimiterSet {

	char escape = '\\';
	char marker = '#';
	char separator = '|';
	char close = '!';
	char nameValue = '=';
	String terminators = ";";
	String tokenEnds = ":;";
	String parameterStarts = "?";
	String parameterSeparators = "&";

	public void copyFrom(DelimiterSet d) {
		escape = d.escape;
		marker = d.marker;
		separator = d.separator;
		close = d.close;
		nameValue = d.nameValue;
		terminators = d.terminators;
		tokenEnds = d.tokenEnds;
		parameterStarts = d.parameterStarts;
		parameterSeparators = d.parameterSeparators;
	}

	public char getEscapeChar() {
		return escape;
	}

	public char getMarkerChar() {
		return marker;
	}

	public char getSeparatorChar() {
		return separator;
	}

	public char getCloseChar() {
		return close;
	}

	/** Completes a token. */
	public boolean isTerminator(char c) {
		return terminators.indexOf(c) >= 0;
	}

	/** Ends a name, a text or a parameter list. */
	public boolean isTokenEnd(char c) {
		return tokenEnds.indexOf(c) >= 0;
	}

	public boolean isParameterStart(char c) {
		return parameterStarts.indexOf(c) >= 0;
	}

	public boolean isParameterSeparator(char c) {
		return parameterSeparators.indexOf(c) >= 0;
	}

	/** Ends a parameter value: a parameter separator or a token end. */
	public boolean isValueEnd(char c) {
		return isParameterSeparator(c) || isTokenEnd(c);
	}

	/** Ends a parameter name or value. */
	public boolean isValueDelimiter(char c) {
		return c == nameValue || isValueEnd(c);
	}
}
