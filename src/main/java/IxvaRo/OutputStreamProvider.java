package IxvaRo;

import java.io.OutputStream;

/**
 * Takes the output of one coder stream.
 */
public interface OutputStreamProvider {

	OutputStream getOutputStream() throws CryptoException;
}
