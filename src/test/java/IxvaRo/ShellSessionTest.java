package IxvaRo;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.Properties;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.Test;

/**
 * The test is its own listener. errors gathers onError messages so they can be compared with
 * exception text.
 */
public class ShellSessionTest implements ShellListener {

	private final StringBuffer errors = new StringBuffer();
	private final StringBuffer lines = new StringBuffer();

	public void onMessage(int code, String message) {
	}

	public void onWarning(int code, String message) {
	}

	public void onError(int code, String message) {
		errors.append(message);
	}

	public void onDataSent(byte[] data) {
	}

	public void onDataReceived(byte[] data) {
	}

	private File knownHosts;

	private ShellSession shell(int port) throws Exception {
		// JUnit makes a new instance per test, so each test starts with an empty known hosts file.
		if (knownHosts == null) {
			knownHosts = File.createTempFile("known_hosts", "");
			knownHosts.deleteOnExit();
		}
		Properties settings = new Properties();
		settings.setProperty("SSHKnownHosts", knownHosts.getPath());
		settings.setProperty("SSHHost", "127.0.0.1");
		settings.setProperty("SSHPort", String.valueOf(port));
		settings.setProperty("SSHUser", "tester");
		settings.setProperty("SSHPassword", "pw");
		return new ShellSession(this, settings);
	}

	/** Asks for a user and a password, then prints the shell prompt. */
	private class PromptShell implements Command, Runnable {
		private InputStream in;
		private OutputStream out;
		private ExitCallback exit;

		public void setInputStream(InputStream in) {
			this.in = in;
		}

		public void setOutputStream(OutputStream out) {
			this.out = out;
		}

		public void setErrorStream(OutputStream err) {
		}

		public void setExitCallback(ExitCallback exit) {
			this.exit = exit;
		}

		public void start(ChannelSession channel, Environment env) {
			// start must return at once, so the dialogue runs on its own thread.
			new Thread(this).start();
		}

		public void destroy(ChannelSession channel) {
		}

		/**
		 * Records one answer line, without its newline, followed by '|'.
		 */
		private void ask(String prompt) throws Exception {
			out.write(prompt.getBytes());
			out.flush();
			// c >= 0 stops at end of input instead of looping on -1.
			for (int c; (c = in.read()) != '\n' && c >= 0;)
				lines.append((char) c);
			lines.append('|');
		}

		public void run() {
			try {
				out.write("Welcome\r\n".getBytes());
				ask("login: ");
				ask("Password: ");
				out.write("$ ".getBytes());
				out.flush();
				// Drains input until the client closes.
				while (in.read() >= 0)
					;
			} catch (Exception e) {
				errors.append(e);
			}
			// Reached even after a failure, so the channel still ends.
			exit.onExit(0);
		}
	}

	@Test
	public void answersExtraPromptsAndReachesShellPrompt() throws Exception {
		SshServer server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		// The host key is generated at start and is absent from known hosts. The first connect
		// must therefore refuse it with a message naming HostKey.
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((user, password, s) -> "tester".equals(user) && "pw".equals(password));
		server.setShellFactory(channel -> new PromptShell());
		server.start();
		try {
			try {
				shell(server.getPort()).connect();
				fail("a host key that is not in the known hosts file was taken");
			} catch (CryptoException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("HostKey"));
			}
			// Drops the errors from the refused attempt, so the final check sees only new ones.
			errors.setLength(0);
			// Writes an entry in [host]:port form, as used for non-default ports.
			for (KeyPair key : server.getKeyPairProvider().loadKeys(null))
				Files.write(knownHosts.toPath(), ("[127.0.0.1]:" + server.getPort() + " " + PublicKeyEntry.toString(key.getPublic()) + "\n").getBytes());
			ShellSession shell = shell(server.getPort());
			// These prompts are answered after SSH login, in the order the server sends them.
			shell.config(new ConfigRequest("ExtraUserPrompt", "login: "));
			shell.config(new ConfigRequest("ExtraUser", "admin"));
			shell.config(new ConfigRequest("ExtraPasswordPrompt", "Password: "));
			shell.config(new ConfigRequest("ExtraPassword", "secret"));
			shell.config(new ConfigRequest("ShellPrompt", "$"));
			// Setting names are read back case-insensitively.
			assertEquals("admin", shell.config(new ConfigRequest("extrauser", null)));
			shell.connect();
			assertTrue(shell.promptReceived);
			assertEquals("admin|secret|", lines.toString());
			assertEquals("", errors.toString());
		} finally {
			server.stop(true);
		}
	}

	@Test
	public void reportsUnreachableHostAsError() throws Exception {
		// Port 0 picks a free port. Closing the socket leaves nothing listening there, so the
		// connect is refused.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		try {
			shell(port).connect();
			fail();
		} catch (CryptoException e) {
			assertTrue(errors.length() > 0);
			// The exception text equals what onError reported.
			assertEquals(errors.toString(), e.getMessage());
		}
	}
}
