package IxvaRo;

/**
 * Parses a {...} section; returns null and sets message[0] on an error.
 */
public interface BraceHandler {

	ParseResult parse(String text, String[] message);
}
