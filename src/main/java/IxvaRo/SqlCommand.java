package IxvaRo;

/** A SQL command about to run: its text, its kind and, once the query engine has parsed it, its parsed form. */
public class SqlCommand {
	private final String text;
	private final CommandType type;
	ParsedQuery parsedQuery;

	public SqlCommand(String text) throws ApiException {
		this.text = text;
		String word = text.trim().replaceFirst("^\\{\\s*", "").split("[\\s(;]", 2)[0].toUpperCase();
		if (word.equals("EXEC") || word.equals("CALL"))
			word = "EXECUTE";
		try {
			type = CommandType.valueOf(word);
		} catch (IllegalArgumentException e) {
			throw new ApiException("SQL", "The SQL command '" + word + "' is not supported.");
		}
	}

	public String getCommandText() {
		return text;
	}

	public CommandType getCommandType() {
		return type;
	}

	public ParsedQuery getParsedQuery() {
		return parsedQuery;
	}
}
