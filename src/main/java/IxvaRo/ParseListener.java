package IxvaRo;

/**
 * Listens to a parsed token.
 */
public interface ParseListener {
}
