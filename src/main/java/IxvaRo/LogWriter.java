package IxvaRo;

/** The driver's logger: levelled (0 logs nothing, higher logs more) and by category. */
public interface LogWriter {
	int getLevel();

	boolean isEnabled(int level, LogCategory category);

	void log(int level, LogCategory category, String message, Object... params);

	void logException(int level, LogCategory category, Throwable e);

	default void log(String message, LogLevel level) {
		log(level.level(), null, message);
	}
}
