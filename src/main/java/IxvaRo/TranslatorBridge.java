package IxvaRo;

/**
 * Wraps a TranslatorEngine and passes its messages to an optional listener.
 */
public class TranslatorBridge implements EngineCallback {

	/**
	 * The wrapped engine.
	 */
	private TranslatorEngine engine = null;

	/**
	 * A listener to receive messages.
	 */
	private MessageListener listener = null;

	public TranslatorBridge() {
		this(null);
	}

	public TranslatorBridge(MessageListener listener) {
		this(listener, null);
	}

	/**
	 * Creates the engine with the supplied parent, or this object when none is given.
	 */
	public TranslatorBridge(MessageListener listener, Object parent) {
		this.listener = listener;
		try {
			engine = new TranslatorEngine(this, parent == null ? this : parent);
			engine.configuring = true;
			engine.setVerbose(false);
			engine.setMode(2);
			engine.setKey(new byte[0]);
			engine.setIv(new byte[0]);
			engine.setPassword("");
			engine.setSalt(new byte[0]);
			engine.setCompressed(false);
		} catch (CryptoException notapplicable) {
		}
		engine.configuring = false;
	}

	public String translate(String input) {
		try {
			return engine.translate(input);
		} catch (CryptoException ex) {
			throw new EngineException(ex);
		}
	}

	/**
	 * Passes engine messages to the listener.
	 */
	@Override
	public void onMessage(int code, String messageText) {
		if (listener != null)
			listener.onMessage(code, messageText);
	}
}
