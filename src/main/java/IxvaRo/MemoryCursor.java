/*
 * Walks a fixed list of rows with a 1-based position; values are read from the current row and
 * converted by DataTypes.
 */
package IxvaRo;

import java.util.List;

/** A ResultCursor over rows held in memory (the rows of metadata results). */
public class MemoryCursor implements ResultCursor {
	private final ColumnInfo[] columns;
	private final List<Object[]> rows;
	/**
	 * Holds 0 before the first next(), 1..size on a row, and size+1 once past the end or closed.
	 */
	private int row;

	public MemoryCursor(ColumnInfo[] columns, List<Object[]> rows) {
		this.columns = columns;
		this.rows = rows;
	}

	public boolean next() {
		// Stops at size+1, so with two rows next() gives true, true, false, and false again on
		// every later call.
		if (row <= rows.size())
			row++;
		return row <= rows.size();
	}

	public boolean hasRows() {
		return !rows.isEmpty();
	}

	private Object value(int columnIndex) throws ApiException {
		if (row < 1 || row > rows.size())
			throw new ApiException("Cursor", "There is no current row.");
		return rows.get(row - 1)[columnIndex];
	}

	public boolean isNull(int columnIndex) throws ApiException {
		return value(columnIndex) == null;
	}

	public void close() {
		row = rows.size() + 1;
	}

	public ColumnInfo[] getColumns() {
		return columns;
	}

	public Object getValueAs(int columnIndex, int columnType) throws ApiException {
		return DataTypes.convert(value(columnIndex), columnType);
	}

	public int getRowNumber() {
		// Reports 0 once past the end.
		return row > rows.size() ? 0 : row;
	}

	public int getRowCount() {
		return rows.size();
	}

	public void setMonitor(ExecutionMonitor monitor) {
		// nothing to watch: the rows are already in memory
	}
}
