package IxvaRo;

/** What a log line is about, such as "diskio". */
public final class LogCategory {
	private final String name;

	public LogCategory(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
