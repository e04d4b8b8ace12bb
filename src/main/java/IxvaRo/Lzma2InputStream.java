package IxvaRo;

import java.io.InputStream;

/**
 * A raw LZMA2 decoder: org.tukaani.xz does the work.
 */
public class Lzma2InputStream extends org.tukaani.xz.LZMA2InputStream {

	public Lzma2InputStream(InputStream in, int dictSize) {
		super(in, dictSize);
	}
}
