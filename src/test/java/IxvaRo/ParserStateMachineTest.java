package IxvaRo;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Test;

public class ParserStateMachineTest {

	@Test
	public void parsesTokensWithParametersAndEscapedDelimiter() {
		final Vector<ParseResult> tokens = new Vector<ParseResult>();
		ParserStateMachine parser = new ParserStateMachine();
		parser.setHandler(new TokenHandler() {
			public void tokenStarted(ParseResult token) {
			}

			public void tokenCompleted(ParseResult token) {
				tokens.add(token);
			}

			public void textFound(String text) {
			}

			public void eventFound(ParseEvent event, String tokenName) {
			}
		});
		// The empty listener only checks that getListener hands back the same object.
		ParseListener listener = new ParseListener() {
		};
		parser.setListener(listener);
		// A token is name:entry, optional ?name=value pairs joined by '&', and a closing ';'. A
		// backslash keeps '&' inside a value, giving "x&y".
		parser.processString(new ParseLocation(), "link:page?a=1&b=x\\&y; img:logo;");
		assertSame(listener, parser.getListener());
		assertEquals(2, tokens.size());
		ParseResult link = tokens.get(0);
		assertEquals("link", link.getName());
		assertEquals("page", link.getCurrentEntry().getText());
		assertEquals("1", link.getParameter("a"));
		assertEquals("x&y", link.getParameter("b"));
		assertEquals("img", tokens.get(1).getName());
		assertEquals("logo", tokens.get(1).getCurrentEntry().getText());
	}
}
