package IxvaRo;

/**
 * DER output: wrap(tag) turns what was written so far into the content of one element.
 */
public class DerOutput extends ByteBuffer {

	@Override
	public void write(byte[] b) {
		write(b, 0, b.length);
	}

	/** Replaces the content with tag, DER length and content. */
	public void wrap(int tag) {
		byte[] c = toByteArray();
		reset();
		write(tag);
		// k is the count of length bytes after 0x80|k: 200 bytes give 81 C8, 300 give 82 01 2C.
		int n = c.length, k = n < 0x80 ? 0 : n < 0x100 ? 1 : n < 0x10000 ? 2 : n < 0x1000000 ? 3 : 4;
		if (k > 0)
			write(0x80 | k);
		// With k of 0 this writes n itself as the single short-form length byte.
		for (int i = k > 0 ? k - 1 : 0; i >= 0; i--)
			write(n >>> (8 * i));
		write(c);
	}
}
