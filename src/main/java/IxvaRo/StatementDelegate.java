package IxvaRo;

/** The rows behind a JDBC ResultSet; column indexes are 0-based. */
public interface StatementDelegate {
	boolean next() throws Exception;

	boolean hasRows() throws Exception;

	boolean isNull(int columnIndex) throws Exception;

	void close() throws Exception;

	ColumnInfo[] getColumns() throws Exception;

	/** The value in the column's own type. */
	Object getValue(int columnIndex) throws Exception;

	/** The value converted to the JDBC type columnType. */
	Object getValueAs(int columnIndex, int columnType) throws Exception;

	/** The current row, 1-based; 0 before the first. */
	int getRowNumber();

	int getRowCount() throws Exception;

	void setMonitor(ExecutionMonitor monitor);
}
