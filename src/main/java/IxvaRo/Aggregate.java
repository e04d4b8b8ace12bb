package IxvaRo;

/** How a column reads its value from a parsed row: by resource name, JSON path or aggregate. */
public class Aggregate {
	/** other:resource, the name the value arrives under. */
	public String resource;
	/** The column name. */
	public String name;
	/** other:xPath, relative to the row element ("" when absent). */
	public String xpath;
	/** The column has other:aggregate: its value is a JSON fragment. */
	public boolean aggregate;
}
