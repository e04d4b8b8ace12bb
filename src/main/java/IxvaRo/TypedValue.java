package IxvaRo;

/** A literal value as text, with its SQL type. */
public class TypedValue {
	private final ValueType type;
	private final String text;

	public TypedValue(ValueType type, String text) {
		this.type = type;
		this.text = text;
	}

	public ValueType getType() {
		return type;
	}

	public String getText() {
		return text;
	}
}
