package IxvaRo;

/**
 * The callback handed to an OutputHandler.
 */
public interface HandlerCallback {
}
