package IxvaRo;

/**
 * Receives coded messages.
 */
public interface MessageListener {

	/**
	 * The code and its text arrive together in one call.
	 */
	void onMessage(int code, String text);
}
