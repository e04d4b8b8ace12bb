package IxvaRo;

/** Values with a meaning of their own. */
public final class DbValues {
	/** An explicit SQL NULL, as against a Java null, which leaves the value out. */
	public static final Object NULL_MARKER = new Object();

	private DbValues() {
	}
}
