package IxvaRo;

import java.io.InputStream;

/**
 * Supplies the input of one coder stream.
 */
public interface InputStreamProvider {

	InputStream getInputStream() throws CryptoException;
}
