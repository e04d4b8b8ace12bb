/*
 * Null-tolerant array cloning and UTF-8 encoding of strings.
 */
package IxvaRo;

class ByteUtils {

	static byte[] copy(byte[] b) {
		return b == null ? null : b.clone();
	}

	static byte[] toBytes(String s) {
		return s.getBytes(ByteBuffer.UTF8);
	}
}
