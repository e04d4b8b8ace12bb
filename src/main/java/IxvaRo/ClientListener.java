/*
 * Receives a transfer client's errors, warnings, progress positions, log and status lines and data
 * blocks, and answers onConfirm and onOverwrite through their array arguments.
 */
package IxvaRo;

/**
 * The event listener of a transfer client; boolean[] arguments are answers.
 */
public interface ClientListener {

	void onError(int code, String message);

	void onStart(String action, int originMsec, String shortString);

	void onInfo(int code, String message);

	void onProgress(int position);

	void onWarning(int code, String message);

	void onLog(String message, String s);

	void onOperation(int operation, String text, String detail);

	void onConfirm(String action, boolean[] cancel);

	void onAlert(String s1, String s2, String s3, String s4, String s5, boolean warning);

	void onOverwrite(byte[] filename, String fileName, String fileType, String fileContent, boolean[] overwrite);

	void onMessage(String message);

	void onStatus(int code);

	void onFinish(String message, int position, String fileContent);

	/**
	 * startPosition is a long while numberBytes is an int, so a position can pass the int range
	 * that one block's length stays within.
	 */
	void onData(int operation, long startPosition, int numberBytes, byte[] bytes);
}
