package IxvaRo;

import java.io.IOException;

/**
 * An output stream shaped sink that may close its target when it finishes.
 */
public interface OutputSink {

	void setCloseOnFinish(boolean closeOnFinish);

	void write(byte[] b, int off, int len) throws IOException;

	void write(int b) throws IOException;

	void flush() throws IOException;

	void close() throws IOException;
}
