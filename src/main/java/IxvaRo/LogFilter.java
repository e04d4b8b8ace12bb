package IxvaRo;

/**
 * Decides which log entries match (result[0] = true) and collects lines.
 */
public interface LogFilter {

	void checkMatch(byte[] data, String type, String name, String host, boolean[] result);

	void appendLine(String line);
}
