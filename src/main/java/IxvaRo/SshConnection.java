package IxvaRo;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * An SSH client connection (JSch does the protocol): password authentication, a session channel
 * with a pty, settings by name, and the events of ShellListener handed on to the callback.
 * Settings: SSHHost, SSHPort, SSHUser, SSHPassword, SSHKnownHosts, TerminalWidth, TerminalHeight, Newline.
 * The server's host key must be listed in the SSHKnownHosts file (OpenSSH format, ~/.ssh/known_hosts by default).
 */
public class SshConnection implements ShellListener, Constants {

	protected boolean ptyEnabled;
	protected String terminalType;
	protected Channel channel;
	protected int terminalWidth;
	protected int terminalHeight;
	protected int terminalSizeUnit; // 0: chars, else pixels
	protected byte[] terminalModes; // RFC 4254 section 8
	protected final Object connectLock = new Object();
	protected volatile boolean promptReceived;

	private ShellListener callback;
	private final Map settings;
	private String host, user, password, newline, knownHosts;
	private int port;
	private boolean stripAnsi;
	private Session session;
	private InputStream in;
	private OutputStream out;

	/** settings: a Map of setting names and values, applied when connecting, or null. */
	public SshConnection(Object callback, Object settings) {
		this.settings = settings instanceof Map ? (Map) settings : null;
		setCallback(callback);
		reset();
	}

	public void setCallback(Object callback) {
		this.callback = callback instanceof ShellListener ? (ShellListener) callback : null;
	}

	/** Disconnects and sets the settings back to their defaults. */
	public void reset() {
		disconnect();
		host = user = password = null;
		knownHosts = System.getProperty("user.home") + "/.ssh/known_hosts";
		port = 22;
		newline = "\n";
		ptyEnabled = false;
		terminalType = "vt100";
		terminalWidth = 80;
		terminalHeight = 24;
		terminalSizeUnit = 0;
		terminalModes = EMPTY_BYTES;
		stripAnsi = false;
	}

	public void disconnect() {
		if (channel != null)
			channel.disconnect();
		if (session != null)
			session.disconnect();
		channel = null;
		session = null;
	}

	protected String config(ConfigRequest r) {
		String v = r.getValue();
		if (r.hasName("SSHHost")) {
			if (v == null) return host;
			host = v;
		} else if (r.hasName("SSHPort")) {
			if (v == null) return String.valueOf(port);
			port = Integer.parseInt(v);
		} else if (r.hasName("SSHUser")) {
			if (v == null) return user;
			user = v;
		} else if (r.hasName("SSHPassword")) {
			if (v == null) return password;
			password = v;
		} else if (r.hasName("SSHKnownHosts")) {
			if (v == null) return knownHosts;
			knownHosts = v;
		} else if (r.hasName("TerminalWidth")) {
			if (v == null) return String.valueOf(terminalWidth);
			terminalWidth = Integer.parseInt(v);
		} else if (r.hasName("TerminalHeight")) {
			if (v == null) return String.valueOf(terminalHeight);
			terminalHeight = Integer.parseInt(v);
		} else if (r.hasName("Newline")) {
			if (v == null) return newline;
			newline = v;
		} else {
			throw new CryptoException("Unknown setting: " + r.name);
		}
		return "";
	}

	/** Applies the settings handed to the constructor, then connects and authenticates. */
	protected void connect() {
		if (settings != null) {
			for (Iterator i = settings.entrySet().iterator(); i.hasNext();) {
				Map.Entry e = (Map.Entry) i.next();
				config(new ConfigRequest(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
			}
		}
		promptReceived = false;
		try {
			JSch jsch = new JSch();
			jsch.setKnownHosts(knownHosts);
			session = jsch.getSession(user, host, port);
			session.setPassword(password == null ? null : password.getBytes(StandardCharsets.UTF_8));
			session.setConfig("StrictHostKeyChecking", "yes");
			session.connect(30000);
		} catch (JSchException e) {
			throw error(e);
		}
		onMessage(0, "Connected to " + host + ":" + port + ".");
	}

	private CryptoException error(Exception e) {
		onError(1, e.getMessage());
		return new CryptoException(1, e.getMessage());
	}

	/** Opens a channel; a "session" channel is JSch's shell channel, which sends pty-req and shell as it starts. */
	protected Channel openChannel(String type) {
		try {
			return session.openChannel("session".equals(type) ? "shell" : type);
		} catch (JSchException e) {
			throw error(e);
		}
	}

	protected void requestPty(Channel ch, String type, int width, int height, int sizeUnit, String modes) {
		ChannelShell shell = (ChannelShell) ch;
		shell.setPty(true);
		if (sizeUnit == 0)
			shell.setPtyType(type, width, height, 0, 0);
		else
			shell.setPtyType(type, 0, 0, width, height);
		shell.setTerminalMode(TextCodec.encode(modes));
	}

	protected void startChannel(Channel ch, String request, Object data) {
		if (!"shell".equals(request))
			throw new CryptoException("Unsupported channel request: " + request);
		try {
			in = ch.getInputStream();
			out = ch.getOutputStream();
			ch.connect(30000);
		} catch (Exception e) {
			throw error(e);
		}
	}

	/** Sends window-change. */
	protected void resizeTerminal(Channel ch, int width, int height, int sizeUnit) {
		if (sizeUnit == 0)
			((ChannelShell) ch).setPtySize(width, height, 0, 0);
		else
			((ChannelShell) ch).setPtySize(0, 0, width, height);
	}

	/** Waits for data on the channel and hands it to onDataReceived; throws once the channel has closed. */
	protected void readIncoming() {
		byte[] buf = new byte[8192];
		int n;
		try {
			n = in.read(buf);
		} catch (IOException e) {
			throw error(e);
		}
		if (n < 0)
			throw new CryptoException("The channel was closed.");
		byte[] data = Arrays.copyOf(buf, n);
		if (stripAnsi)
			data = TextCodec.encode(TextCodec.decode(data).replaceAll("\033(\\[[0-?]*[ -/]*[@-~]|[@-_])", ""));
		onDataReceived(data);
	}

	/** Ends the connect phase: a failed connection is closed, else a reader hands on incoming data until the channel closes. */
	protected void endConnect() {
		if (channel == null || !channel.isConnected() || channel.isEOF()) {
			disconnect();
			return;
		}
		Thread reader = new Thread() {
			public void run() {
				try {
					while (true)
						readIncoming();
				} catch (RuntimeException e) {
					onMessage(0, e.getMessage());
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	public void send(byte[] data) {
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			throw error(e);
		}
		onDataSent(data);
	}

	public String getNewline() {
		return newline;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public boolean isStripAnsi() {
		return stripAnsi;
	}

	public void setStripAnsi(boolean stripAnsi) {
		this.stripAnsi = stripAnsi;
	}

	public void onMessage(int code, String message) {
		if (callback != null)
			callback.onMessage(code, message);
	}

	public void onWarning(int code, String message) {
		if (callback != null)
			callback.onWarning(code, message);
	}

	public void onError(int code, String message) {
		if (callback != null)
			callback.onError(code, message);
	}

	public void onDataSent(byte[] data) {
		if (callback != null)
			callback.onDataSent(data);
	}

	public void onDataReceived(byte[] data) {
		if (callback != null)
			callback.onDataReceived(data);
	}
}
