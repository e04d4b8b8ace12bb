package IxvaRo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class TeeOutputStreamTest {

	@Test
	public void writesToStreamAndSinkInOrder() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream sink = new ByteArrayOutputStream();
		// The sink gets every byte too, so single-byte writes and the array slice must reach both
		// targets in the same order.
		TeeOutputStream tee = new TeeOutputStream(out, sink::write);
		tee.write('a');
		tee.write('b');
		tee.write("cd".getBytes(), 0, 2);
		tee.write('e');
		tee.flush();
		assertEquals("abcde", out.toString());
		assertEquals("abcde", sink.toString());
	}
}
