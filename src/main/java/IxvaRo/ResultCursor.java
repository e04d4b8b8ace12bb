package IxvaRo;

/** The rows of a query result, as the query engine yields them; column indexes are 0-based. */
public interface ResultCursor {
	boolean next() throws Exception;

	boolean hasRows() throws Exception;

	boolean isNull(int columnIndex) throws Exception;

	void close() throws Exception;

	ColumnInfo[] getColumns() throws Exception;

	/** The value converted to the JDBC type columnType. */
	Object getValueAs(int columnIndex, int columnType) throws Exception;

	/** The current row, 1-based; 0 before the first. */
	int getRowNumber();

	int getRowCount() throws Exception;

	void setMonitor(ExecutionMonitor monitor);
}
