package IxvaRo;

/** Gives the text to show for an error message of a message domain. */
public interface MessageTranslator {
	/**
	 * domain selects the message set, for example MessageDomains.DEFAULT.
	 */
	String translate(String domain, String description);
}
