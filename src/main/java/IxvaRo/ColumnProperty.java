package IxvaRo;

/** A column attribute, by the name its definition (RSD attr) gives it. */
public enum ColumnProperty {
	IS_KEY("key");

	final String attribute;

	ColumnProperty(String attribute) {
		this.attribute = attribute;
	}
}
