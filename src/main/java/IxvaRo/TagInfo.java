package IxvaRo;

/**
 * Describes a tag of a token entry.
 */
public class TagInfo {

	private final boolean parameters;

	public TagInfo(boolean parameters) {
		this.parameters = parameters;
	}

	/** Whether parameters follow the entry. */
	public boolean hasParameters() {
		return parameters;
	}
}
