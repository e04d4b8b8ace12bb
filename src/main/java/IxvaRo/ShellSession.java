/*
 * Opens an SSH session channel that runs a shell, requesting a pseudo-terminal when ptyEnabled is
 * set. When a shell prompt string or expression is configured, connect blocks until incoming data
 * ends with that prompt. While it waits, it answers configured extra user and password prompts on
 * its own. Prompt settings are read and written as text through config and stored as encoded
 * bytes. Status and data callbacks are forwarded to the callback only if it implements
 * ShellListener.
 */
package IxvaRo;

import java.util.regex.Pattern;

public class ShellSession extends SshConnection {

	private byte[] shellPromptBytes = EMPTY_BYTES;
	private byte[] extraUserPromptBytes = EMPTY_BYTES;
	private byte[] extraUserBytes = EMPTY_BYTES;
	private byte[] extraPasswordPromptBytes = EMPTY_BYTES;
	private byte[] extraPasswordBytes = EMPTY_BYTES;
	private String shellPromptExpression = "";

	/**
	 * Accumulates received data while prompt detection is active, so that a prompt split across
	 * several chunks can still be matched at its end.
	 */
	private ByteBuilder outputBuffer = new ByteBuilder();

	private ShellListener listener = null;

	public ShellSession(Object callback, Object settings) {
		super(callback, settings);

		if (callback instanceof ShellListener) {
			listener = (ShellListener) callback;
		}

		resetState();
	}

	/**
	 * Runs from both the constructor and reset, so a reused session does not keep prompts, answers
	 * or buffered output from a previous use.
	 */
	private void resetState() {
		shellPromptBytes = EMPTY_BYTES;
		ptyEnabled = true;
		terminalType = "vt100";
		extraUserPromptBytes = EMPTY_BYTES;
		extraUserBytes = EMPTY_BYTES;
		extraPasswordPromptBytes = EMPTY_BYTES;
		extraPasswordBytes = EMPTY_BYTES;
		shellPromptExpression = "";
		outputBuffer = new ByteBuilder();
	}

	@Override
	public void setCallback(Object callback) {
		if (callback instanceof ShellListener) {
			listener = (ShellListener) callback;
		}
		super.setCallback(callback);
	}

	@Override
	public void reset() {
		super.reset();
		resetState();
	}

	/**
	 * A get returns the current value as text, and a set stores it and returns an empty string.
	 * Names not handled here go to the superclass.
	 */
	@Override
	protected String config(ConfigRequest request) {
		if (request.hasName("ShellPrompt")) {
			if (request.isGet()) {
				return TextCodec.decode(shellPromptBytes);
			} else {
				shellPromptBytes = TextCodec.encode(request.getValue());
			}
		} else if (request.hasName("ShellPromptExpression")) {
			if (request.isGet()) {
				return shellPromptExpression;
			} else {
				shellPromptExpression = request.getValue();
			}
		} else if (request.hasName("ExtraUserPrompt")) {
			if (request.isGet()) {
				return TextCodec.decode(extraUserPromptBytes);
			} else {
				extraUserPromptBytes = TextCodec.encode(request.getValue());
			}
		} else if (request.hasName("ExtraUser")) {
			if (request.isGet()) {
				return TextCodec.decode(extraUserBytes);
			} else {
				extraUserBytes = TextCodec.encode(request.getValue());
			}
		} else if (request.hasName("ExtraPasswordPrompt")) {
			if (request.isGet()) {
				return TextCodec.decode(extraPasswordPromptBytes);
			} else {
				extraPasswordPromptBytes = TextCodec.encode(request.getValue());
			}
		} else if (request.hasName("ExtraPassword")) {
			if (request.isGet()) {
				return TextCodec.decode(extraPasswordBytes);
			} else {
				extraPasswordBytes = TextCodec.encode(request.getValue());
			}
		} else if (request.hasName("UpdateTerminalSize") && request.isGet()) {
			if (ptyEnabled)
				resizeTerminal(channel, terminalWidth, terminalHeight, terminalSizeUnit);
		} else if (request.hasName("StripANSI")) {
			if (request.isGet()) {
				return isStripAnsi() ? "True" : "False";
			} else {
				setStripAnsi(request.getBooleanValue());
			}
		} else {
			return super.config(request);
		}

		return "";
	}

	@Override
	protected void connect() {
		// endConnect runs in the finally block, so it happens even when opening the channel or
		// waiting for the prompt throws.
		synchronized (connectLock) {
			try {

				super.connect();

				channel = openChannel("session");
				if (ptyEnabled)
					requestPty(channel, getTerminalType(), terminalWidth, terminalHeight, terminalSizeUnit, TextCodec.decode(terminalModes));
				startChannel(channel, "shell", null);

				// This loop ends only once onDataReceived sets promptReceived. With no prompt
				// configured, connect returns as soon as the shell starts.
				if (shellPromptBytes.length > 0 || (shellPromptExpression != null && shellPromptExpression.length() > 0)) {
					while (!promptReceived)
						readIncoming();
				}
			} finally {
				endConnect();
			}
		}
	}

	@Override
	public void onMessage(int statusCode, String statusMessage) {
		if (listener != null) {
			listener.onMessage(statusCode, statusMessage);
		}
	}

	@Override
	public void onWarning(int statusCode, String statusMessage) {
		if (listener != null) {
			listener.onWarning(statusCode, statusMessage);
		}
	}

	@Override
	public void onError(int statusCode, String statusMessage) {
		if (listener != null) {
			listener.onError(statusCode, statusMessage);
		}
	}

	@Override
	public void onDataSent(byte[] data) {
		if (listener != null) {
			listener.onDataSent(data);
		}
	}

	@Override
	public void onDataReceived(byte[] data) {
		if (listener != null)
			listener.onDataReceived(data);
		if (shellPromptBytes.length > 0 || (shellPromptExpression != null && shellPromptExpression.length() > 0)) {
			outputBuffer.append(data);
			// The user prompt is checked before the password prompt, and the shell prompt only
			// when neither matches. Each answer is sent with a newline appended.
			if (endsWithPrompt(outputBuffer.toByteArray(), extraUserPromptBytes)) {
				send(appendNewline(extraUserBytes));
			} else if (endsWithPrompt(outputBuffer.toByteArray(), extraPasswordPromptBytes)) {
				send(appendNewline(extraPasswordBytes));
			} else {
				promptReceived = (endsWithPrompt(outputBuffer.toByteArray(), shellPromptBytes) || matchesExpression(outputBuffer.toByteArray(), shellPromptExpression));
			}
			outputBuffer.consume(data);
		}
	}

	/**
	 * The newline is added only when missing; for example, with "\n" as the newline, "admin" is
	 * sent as "admin\n" and "admin\n" is sent unchanged.
	 */
	private byte[] appendNewline(byte[] data) {
		String s = TextCodec.decode(data);
		if (!s.endsWith(getNewline()))
			s = s + getNewline();
		return TextCodec.encode(s);
	}

	private boolean endsWithPrompt(byte[] source, byte[] test) {
		// An unset prompt is empty and returns false here, so it never matches.
		if (test.length <= 0)
			return false;

		boolean result = ByteBuilder.endsWith(source, test);

		// Retry with trailing spaces removed.
		if (!result) {
			// For example, "host$ " fails against "host$", so one trailing space is dropped and
			// the check is retried. The retry runs only if at least one trailing space was dropped
			// and some bytes remain.
			int pos = source.length;
			while (pos > 0 && source[pos - 1] == 0x20)
				pos--;

			if (pos > 0 && pos < source.length) {
				byte[] dest = new byte[pos];
				System.arraycopy(source, 0, dest, 0, pos);
				result = ByteBuilder.endsWith(dest, test);
			}
		}

		return result;
	}

	private boolean matchesExpression(byte[] source, String expression) {
		if (expression == null || expression.length() <= 0)
			return false;

		// The pattern is compiled on every call and matched case-insensitively against the whole
		// buffer decoded as text.
		Regex regex = new Regex(expression, Pattern.CASE_INSENSITIVE);
		return regex.matches(TextCodec.decode(source));
	}
}
