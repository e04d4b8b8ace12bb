package IxvaRo;

/**
 * A raw message: header lines, an empty line, then the content.
 */
class MessageDecoder {
	private final String content;

	MessageDecoder(byte[] data) {
		String s = new String(data, ByteBuffer.UTF8);
		int i = s.indexOf("\r\n\r\n"), n = 4;
		if (i < 0) {
			i = s.indexOf("\n\n");
			n = 2;
		}
		if (i < 0)
			throw new CryptoException("The message has no empty line between header and content.");
		content = s.substring(i + n);
	}

	String getContent() {
		return content;
	}
}
