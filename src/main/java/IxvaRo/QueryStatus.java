package IxvaRo;

/** Whether a query returned all its rows, or stopped at the row limit. */
public enum QueryStatus {
	Complete, Truncated
}
