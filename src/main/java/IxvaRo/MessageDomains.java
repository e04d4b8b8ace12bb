package IxvaRo;

/** Message domains of error texts. */
public final class MessageDomains {
	/**
	 * The domain name used for general error texts.
	 */
	public static final String DEFAULT = "default";

	/**
	 * Holds constants only and is never instantiated.
	 */
	private MessageDomains() {
	}
}
