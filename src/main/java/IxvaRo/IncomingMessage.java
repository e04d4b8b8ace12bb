package IxvaRo;

/**
 * A message received on a connection.
 */
public interface IncomingMessage {
}
