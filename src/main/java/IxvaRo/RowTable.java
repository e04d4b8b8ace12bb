package IxvaRo;

public class RowTable extends ResultElement {

	/**
	 * Contains the two-dimensional contents of this element.
	 */
	private String[][] rows;

	/**
	 * Returns the contents of this element.
	 */
	String[][] getRows() {
		return rows;
	}
}
