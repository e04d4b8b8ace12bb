/*
 * Implements each ClientListener callback it overrides as an empty body, so events are dropped.
 * The only exception is the overwrite callback, which writes its answer back through the array.
 */
package IxvaRo;

/**
 * A listener that ignores all messages.
 */
class NoOpListener implements ClientListener {

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onStart(String action, int originMsec, String shortString) {
	}

	@Override
	public void onInfo(int code, String message) {
	}

	@Override
	public void onProgress(int position) {
	}

	@Override
	public void onWarning(int code, String message) {
	}

	@Override
	public void onLog(String message, String s) {
	}

	@Override
	public void onOperation(int operation, String text, String detail) {
	}

	/**
	 * The cancel array is left untouched, so the value the caller put in it decides.
	 */
	@Override
	public void onConfirm(String action, boolean[] cancel) {
	}

	@Override
	public void onAlert(String s1, String s2, String s3, String s4, String s5, boolean warning) {
	}

	// Always allows overwriting.
	@Override
	public void onOverwrite(byte[] filename, String fileName, String fileType, String fileContent, boolean[] overwrite) {
		// The single-element array acts as an out parameter; writing index 0 is how the answer
		// reaches the caller.
		overwrite[0] = true;
	}

	@Override
	public void onMessage(String message) {
	}

	@Override
	public void onStatus(int code) {
	}

	@Override
	public void onFinish(String message, int position, String fileContent) {
	}

	@Override
	public void onData(int operation, long startPosition, int numberBytes, byte[] bytes) {
	}
}
