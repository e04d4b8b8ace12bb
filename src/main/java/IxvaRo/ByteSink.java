package IxvaRo;

import java.io.IOException;

/**
 * A secondary consumer of written bytes.
 */
public interface ByteSink {

	void write(byte[] b, int off, int len) throws IOException;
}
