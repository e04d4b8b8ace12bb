package IxvaRo;

import static org.junit.Assert.*;

import java.math.BigInteger;
import org.junit.Test;

public class DerElementsTest {

	/**
	 * Encodes one element into a fresh DerOutput.
	 */
	static byte[] der(Asn1Element e) {
		DerOutput out = new DerOutput();
		e.encode(out);
		return out.toByteArray();
	}

	@Test
	public void berSequenceAndFramedEncoderRoundTrip() {
		BerSequence s = new BerSequence();
		s.versionField.value = 1;
		s.tagged1Field = new BerInteger();
		s.tagged1Field.value = 500;
		byte[] b = der(s);
		// 30 07 is a 7-octet sequence. 02 01 01 is version 1, and 81 02 01f4 is context tag [1]
		// holding 500 (0x1f4). The absent tagged0Field writes nothing.
		assertEquals("3007020101810201f4", new BigInteger(1, b).toString(16));
		BerSequence t = new BerSequence();
		t.parse(b, 0);
		assertTrue(t.complete);
		assertEquals(1, t.versionField.value);
		assertNull(t.tagged0Field);
		assertEquals(500, t.tagged1Field.value);
		BerInteger i = new BerInteger();
		// The offset 2 skips the tag and length octets, so decoding starts at the content 01 F4.
		i.decode(new byte[] { 2, 2, 1, (byte) 0xF4 }, 2);
		assertEquals(500, i.value);

		FramedEncoder f = new FramedEncoder();
		f.header.value = 3;
		// 300 octets is more than 127, so the payload needs a long-form length.
		f.payload.content = new byte[300];
		f.checksum.setPresent(true);
		f.checksum.content = new byte[] { 4, 1, 9 };
		b = der(f);
		FramedEncoder g = new FramedEncoder();
		// With the last octet missing, parse returns 0 and leaves complete false rather than
		// throwing. The full buffer returns its whole length.
		assertEquals(0, g.parse(java.util.Arrays.copyOf(b, b.length - 1), 0));
		assertFalse(g.complete);
		assertEquals(b.length, g.parse(b, 0));
		assertEquals(3, g.header.value);
		assertEquals(300, g.payload.getContent().length);
		assertTrue(g.checksum.isPresent());
		assertArrayEquals(f.checksum.content, g.checksum.getContent());
	}

	static PacketWrapper signerInfo(int version) {
		PacketWrapper w = new PacketWrapper();
		w.version.value = version;
		w.issuerSerial.issuer = new byte[] { 0x30, 0x0d, 0x31, 0x0b, 0x30, 0x09, 6, 3, 0x55, 4, 3, 0x0c, 2, 'C', 'A' };
		w.issuerSerial.serial = new BigInteger("123456789012345678901234567890");
		w.subjectKeyId.content = new byte[] { 1, 2, 3, 4, 5 };
		w.digestAlgorithm.algorithm = "2.16.840.1.101.3.4.2.1";
		w.signedAttributes.setPresent(true);
		w.signedAttributes.content = new byte[] { 0x30, 3, 6, 1, 42 };
		w.signatureAlgorithm.algorithm = "1.2.840.113549.1.1.11";
		w.signatureAlgorithm.parameters = new byte[] { 5, 0 };
		w.signature.content = new byte[] { 9, 9, 9 };
		// Unsigned attributes are present only in the version 3 variant.
		w.unsignedAttributes.setPresent(version == 3);
		w.unsignedAttributes.content = new byte[] { 0x30, 0 };
		return w;
	}

	@Test
	public void signerInfoV1AndV3RoundTripAndV2Refused() {
		for (int v : new int[] { 1, 3 }) {
			PacketWrapper w = signerInfo(v), r = new PacketWrapper();
			byte[] b = der(w);
			r.parse(b, 0);
			assertEquals(v, r.version.value);
			// Version 1 is checked on issuer and serial, version 3 on the subject key id.
			if (v == 1) {
				assertArrayEquals(w.issuerSerial.issuer, r.issuerSerial.issuer);
				assertEquals(w.issuerSerial.serial, r.issuerSerial.serial);
			} else
				assertArrayEquals(w.subjectKeyId.content, r.subjectKeyId.getContent());
			assertEquals("2.16.840.1.101.3.4.2.1", r.digestAlgorithm.algorithm);
			assertEquals("1.2.840.113549.1.1.11", r.signatureAlgorithm.algorithm);
			assertArrayEquals(w.signatureAlgorithm.parameters, r.signatureAlgorithm.parameters);
			assertArrayEquals(w.signedAttributes.content, r.signedAttributes.getContent());
			assertArrayEquals(w.signature.content, r.signature.getContent());
			assertEquals(v == 3, r.unsignedAttributes.isPresent());
			// Re-encoding the parsed value must reproduce the input octets exactly.
			assertArrayEquals(b, der(r));
		}
		try {
			// Encoding version 2 succeeds, but parsing it is refused with code 446.
			new PacketWrapper().parse(der(signerInfo(2)), 0);
			fail();
		} catch (CryptoException e) {
			assertEquals(446, e.getCode());
		}
	}
}
