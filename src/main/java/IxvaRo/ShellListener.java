package IxvaRo;

/**
 * Receives the events and data of an SSH shell.
 */
public interface ShellListener {

	void onMessage(int code, String message);

	void onWarning(int code, String message);

	void onError(int code, String message);

	void onDataSent(byte[] data);

	void onDataReceived(byte[] data);
}
