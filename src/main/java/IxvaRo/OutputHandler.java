package IxvaRo;

/**
 * Receives output and error data.
 */
public interface OutputHandler {
	
	void setCallback(HandlerCallback callback);

	void write(byte[] buf, int off, int len);

	void writeError(byte[] buf, int off, int len);

	void flush();
}
