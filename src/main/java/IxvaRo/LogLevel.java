package IxvaRo;

/** Log levels; LogWriter takes them as int (ordinal + 1; 0 logs nothing). */
public enum LogLevel {
	INFO, VERBOSE;

	public int level() {
		return ordinal() + 1;
	}
}
