package IxvaRo;

/**
 * The common root class of the bundled library parts.
 */
public class BaseKey {
}
