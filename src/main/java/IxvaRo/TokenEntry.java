package IxvaRo;

/**
 * One text segment of a token, with its position and tag.
 */
public class TokenEntry {

	public final int line;
	public final int column;
	private TagInfo tag;
	private String text = "";

	public TokenEntry(int line, int column) {
		this.line = line;
		this.column = column;
	}

	public void setTag(TagInfo tag) {
		this.tag = tag;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
