package IxvaRo;

/**
 * A position in the parsed text.
 */
public class ParseLocation {

	/**
	 * Both fields are 0 until they are set.
	 */
	public int line;
	public int column;
}
