/*
 * Collects one parsed token's pieces as the parser feeds them. Text entries and tags go into
 * lists. Parameters are built as name and value pairs that only count once nextParameter or
 * endParameters commits them, and getParameter then looks up the committed pairs by name.
 */
package IxvaRo;

import java.util.Vector;

/**
 * A parsed token: its name, its text entries, tags and parameters.
 */
public class ParseResult {

	public final int line;
	public final int column;
	private String name;
	private ParseListener listener;
	private boolean closed;
	private final Vector entries = new Vector();
	private final Vector tags = new Vector();
	// name and value pairs
	private final Vector parameters = new Vector();
	/**
	 * The pair in progress as {name, value}, or null when none has begun.
	 */
	private ParameterItem[] parameter;

	public ParseResult(int line, int column) {
		this.line = line;
		this.column = column;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setListener(ParseListener listener) {
		this.listener = listener;
	}

	public void addEntry(TokenEntry entry) {
		entries.add(entry);
	}

	public TokenEntry getCurrentEntry() {
		return entries.isEmpty() ? null : (TokenEntry) entries.lastElement();
	}

	public void markClose() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	public void addTag(TagInfo tag) {
		tags.add(tag);
	}

	public TagInfo getTag(int index) {
		return index < 0 || index >= tags.size() ? null : (TagInfo) tags.get(index);
	}

	public int getTagCount() {
		return tags.size();
	}

	public void addParameterName(ParameterItem item, boolean endsToken) {
		// Starts a fresh pair with an empty value, replacing any pending pair that was not yet
		// committed.
		parameter = new ParameterItem[] { item, new ParameterItem() };
	}

	public void addParameterValue(ParameterItem item) {
		// A value that comes without a name gets an empty-text name.
		if (parameter == null)
			parameter = new ParameterItem[] { new ParameterItem(), item };
		else
			parameter[1] = item;
	}

	public void nextParameter(DelimiterSet delimiters) {
		if (parameter != null)
			parameters.add(parameter);
		parameter = null;
	}

	public void endParameters(DelimiterSet delimiters) {
		nextParameter(delimiters);
	}

	/** The value of the named parameter, or null. */
	public String getParameter(String name) {
		for (int i = 0; i < parameters.size(); i++) {
			ParameterItem[] p = (ParameterItem[]) parameters.get(i);
			// Exact, case-sensitive match; the first committed pair wins, and a pending pair is
			// not searched.
			if (p[0].getText().equals(name))
				return p[1].getText();
		}
		return null;
	}
}
