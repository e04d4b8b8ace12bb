package IxvaRo;

/**
 * Parses a &lt;...&gt; section; returns null and sets message[0] on an error.
 */
public interface AngleBracketHandler {

	ParseResult parse(String text, String[] message) throws CryptoException;
}
