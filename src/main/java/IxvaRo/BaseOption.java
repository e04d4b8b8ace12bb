package IxvaRo;

/**
 * The common root of options.
 */
public interface BaseOption {
}
