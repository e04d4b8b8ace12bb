/*
 * Holds one shared zero-length byte array that callers can reuse instead of allocating a new one.
 */
package IxvaRo;

/**
 * Shared constants.
 */
public interface Constants {

	byte[] EMPTY_BYTES = new byte[0];
}
