package IxvaRo;

/**
 * A request to get (no value) or set a setting by name.
 */
public class ConfigRequest {

	final String name;
	private final String value;

	public ConfigRequest(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public boolean hasName(String name) {
		return this.name.equalsIgnoreCase(name);
	}

	public boolean isGet() {
		return value == null;
	}

	public String getValue() {
		return value;
	}

	public boolean getBooleanValue() {
		return "True".equalsIgnoreCase(value);
	}
}
