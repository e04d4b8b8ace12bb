/*
 * A logger that discards everything, shared as one eagerly created instance that the private
 * constructor keeps unique.
 */
package IxvaRo;

public class NullLogger implements LogWriter {

	private static NullLogger instance = new NullLogger();
	
	private NullLogger() {
		
	}
	
	public static NullLogger getInstance() {
		return instance;
	}
	
	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public boolean isEnabled(int level, LogCategory category) {
		// Returns false for every level and category, so any enabled check fails.
		return false;
	}

	@Override
	public void log(int level, LogCategory category, String message,
			Object... params) {
		// Null object design pattern
	}

	@Override
	public void logException(int level, LogCategory category, Throwable e) {
		// Null object design pattern
	}

}
