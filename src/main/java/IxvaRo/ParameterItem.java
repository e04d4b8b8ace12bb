package IxvaRo;

/**
 * A parameter name or value.
 */
public class ParameterItem {

	private String text = "";

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
