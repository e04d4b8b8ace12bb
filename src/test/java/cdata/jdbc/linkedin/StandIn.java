package cdata.jdbc.linkedin;

import java.io.File;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;

/** Starts the LinkedIn API stand-in (stubs/run.sh) once for the test run, unless it already runs. */
final class StandIn {
	static final String TOKEN = "standin-token-abc";
	private static Process process;

	static synchronized void start() throws Exception {
		if (process != null || isUp())
			return;
		process = new ProcessBuilder("bash", "stubs/run.sh").redirectErrorStream(true)
				.redirectOutput(new File("target/standin.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; i < 300 && !isUp(); i++)
			Thread.sleep(100);
		if (!isUp())
			throw new IllegalStateException("The LinkedIn API stand-in did not start; see target/standin.log");
	}

	private static boolean isUp() {
		try (Socket s = new Socket("127.0.0.1", 443)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static Connection connect(String props) throws Exception {
		start();
		return DriverManager.getConnection("jdbc:linkedin:OAuthAccessToken=" + TOKEN + ";" + props);
	}
}
