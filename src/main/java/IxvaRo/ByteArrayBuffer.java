package IxvaRo;

/**
 * The byte buffer under the ByteArrayOutputStream names (reset, size, toByteArray).
 */
class ByteArrayBuffer extends ByteBuffer {
}
