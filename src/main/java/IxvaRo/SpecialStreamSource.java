package IxvaRo;

/**
 * A stream source that needs special handling.
 */
public interface SpecialStreamSource extends StreamSource {
}
