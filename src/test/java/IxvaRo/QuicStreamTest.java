package IxvaRo;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Test;

public class QuicStreamTest {

	private static QuicConnection connection() {
		TransportParameters peer = new TransportParameters();
		peer.localBidiStreamLimit = 100;
		peer.remoteBidiStreamLimit = 10;
		return new QuicConnection(true, peer, 1000, 10000, 1000);
	}

	@Test
	public void sendsWithinWindowAndRetransmitsLostFrames() {
		QuicConnection c = connection();
		QuicStream s = new QuicStream(c, 0);
		byte[] data = new byte[110];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		// 60 octets fit. Another 50 would pass 100 and is refused whole with code 135.
		assertEquals(60, s.write(data, 0, 60, false));
		try {
			s.write(data, 60, 50, false);
			fail();
		} catch (CryptoException e) {
			assertEquals(135, e.getCode());
		}
		assertEquals(40, s.getWrittenLength());
		// An empty write with fin ends the stream without adding data.
		s.write(data, 0, 0, true);
		// The 30-octet limit splits the data. f2 carries offsets 30..99 and the fin, so its
		// data[69] is octet 99.
		StreamFrame f1 = s.nextFrame(30);
		StreamFrame f2 = s.nextFrame(1000);
		assertNull(s.nextFrame(1000));
		assertEquals(0, f1.offset);
		assertEquals(30, f1.data.length);
		assertFalse(f1.isFin());
		assertEquals(30, f2.offset);
		assertEquals(99, f2.data[69]);
		assertTrue(f2.isFin());
		// 1000 - (30 + 70) octets sent = 900.
		assertEquals(900, c.getSendWindow());

		// A lost frame is queued again as the same object and keeps no fin.
		s.onFrameLost(f1);
		StreamFrame f3 = s.nextFrame(1000);
		assertSame(f1, f3);
		assertFalse(f3.isFin());
		s.onFrameAcked(f2);
		s.onFrameAcked(f3);
		assertFalse(s.hasBufferedData());
		assertEquals(Long.valueOf(0), c.writableStreams.get(0));
	}

	@Test
	public void reassemblesOutOfOrderFramesAndStops() {
		QuicConnection c = connection();
		QuicStream s = new QuicStream(c, 1);
		assertEquals(10, s.availableWindow());
		// Offset 5 leaves a gap, so nothing is delivered until 0..4 arrives. Then all 8 octets
		// come at once.
		assertEquals(0, s.receiveFrame(new StreamFrame(1, 5, 3, "fgh".getBytes(), true)).length);
		assertEquals("abcdefgh", new String(s.receiveFrame(new StreamFrame(1, 0, 5, "abcde".getBytes(), false))));
		// Octets already delivered are dropped.
		assertEquals(0, s.receiveFrame(new StreamFrame(1, 2, 3, "cde".getBytes(), false)).length);
		assertTrue(s.isFinSeen());
		assertEquals(2, c.log.size());

		// After STOP_SENDING, writes fail with code 1003.
		s.onStopSending(new StopSendingFrame(1, 7));
		try {
			s.write(new byte[1], 0, 1, false);
			fail();
		} catch (CryptoException e) {
			assertEquals(1003, e.getCode());
		}
		// Queues RESET_STREAM before STOP_SENDING, and both carry code 7.
		s.closeWithError(7);
		Vector frames = s.getPendingFrames();
		assertEquals(7, ((ResetStreamFrame) frames.get(0)).errorCode);
		assertEquals(7, ((StopSendingFrame) frames.get(1)).errorCode);
	}
}
