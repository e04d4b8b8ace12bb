package IxvaRo;

/**
 * Takes what ParserStateMachine finds.
 */
public interface TokenHandler {

	void tokenStarted(ParseResult token);

	void tokenCompleted(ParseResult token);

	void textFound(String text);

	void eventFound(ParseEvent event, String tokenName);
}
