package IxvaRo;

/**
 * Receives the messages of a TranslatorEngine.
 */
public interface EngineCallback extends MessageListener {
}
