package IxvaRo;

/**
 * Compressed data that is corrupt.
 */
public class CorruptDataException extends org.tukaani.xz.CorruptedInputException {
}
