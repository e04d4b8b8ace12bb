package IxvaRo;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Random;
import org.junit.Test;
import org.tukaani.xz.CorruptedInputException;
import org.tukaani.xz.FinishableOutputStream;
import org.tukaani.xz.FinishableWrapperOutputStream;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.UnsupportedOptionsException;

public class Lzma2Test {

	/**
	 * Decodes one in-memory stream under a single property byte.
	 */
	private static byte[] decode(int props, byte[] packed) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Lzma2DecoderCoder coder = new Lzma2DecoderCoder();
		coder.setProperties(new byte[] { (byte) props });
		coder.setInputStream(0, () -> new ByteArrayInputStream(packed));
		coder.setOutputStream(0, () -> out);
		coder.decode();
		return out.toByteArray();
	}

	@Test
	public void decodesXzLzma2AndRefusesBadProperties() throws Exception {
		// The first 100000 octets are random and the rest repeat a 9-character text, so the input
		// mixes incompressible and highly repetitive data.
		byte[] data = new byte[300000];
		new Random(1).nextBytes(data);
		for (int i = 100000; i < data.length; i++)
			data[i] = (byte) ("LinkedIn ".charAt(i % 9));
		LZMA2Options options = new LZMA2Options();
		// 1 << 20 equals what property 16 declares: 2 << 19.
		options.setDictSize(1 << 20);
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		FinishableOutputStream lz = options.getOutputStream(new FinishableWrapperOutputStream(packed));
		lz.write(data);
		lz.finish();
		// 16: a dictionary of 2 << (16 / 2 + 11) bytes
		assertArrayEquals(data, decode(16, packed.toByteArray()));
		try {
			// 38 declares 2 << 30 octets, past the largest int. The library's
			// UnsupportedOptionsException arrives wrapped in a CryptoException.
			decode(38, packed.toByteArray());
			fail();
		} catch (CryptoException e) {
			assertTrue(e.getCause() instanceof UnsupportedOptionsException);
		}
	}

	@Test
	public void slidingWindowKeepsLimitAndPending() throws Exception {
		// An 8-octet window with no preset dictionary.
		SlidingWindow w = new SlidingWindow(8, null);
		w.setLimit(8);
		w.putByte((byte) 'a');
		w.putByte((byte) 'b');
		w.setLimit(5);
		w.copyMatch(1, 6); // 5 bytes fit under the limit, 1 stays pending
		assertFalse(w.hasSpace());
		assertTrue(w.hasPending());
		byte[] out = new byte[8];
		// 2 literals + 5 copied = 7. Distance 1 reaches two octets back (distance plus one), so
		// the copy repeats "ab".
		assertEquals(7, w.readTo(out, 0));
		assertEquals("abababa", new String(out, 0, 7, "US-ASCII"));
		w.setLimit(4);
		w.copyPending();
		assertFalse(w.hasPending());
		assertEquals(1, w.readTo(out, 0)); // the window wraps
		// getByte(0) is the most recent octet, the pending 'b' just written.
		assertEquals('b', w.getByte(0));
		w.copyStream(new DataInputStream(new ByteArrayInputStream(new byte[20])), 20);
		assertEquals(8, w.getPosition());
		try {
			// With a 2-octet preset, distance 2 reaches three octets back, which lies before any
			// data, so the input is rejected as corrupt.
			w = new SlidingWindow(8, new byte[] { 1, 2 });
			w.copyMatch(2, 1);
			fail();
		} catch (CorruptedInputException e) {
			assertEquals("Compressed data is corrupt", e.getMessage());
		}
	}
}
