package IxvaRo;

/** Writes values as SQL literal text. */
public class LiteralFormatter {
	/** yyyy-MM-dd HH:mm:ss */
	public String format(DateTime value) {
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", value.getYear(), value.getMonth(), value.getDay(), value.getHour(), value.getMinute(), value.getSecond());
	}
}
