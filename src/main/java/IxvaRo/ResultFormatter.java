package IxvaRo;

/** Renders a result row (a ParameterMap) as text: header, table, footer. */
public interface ResultFormatter {
	String header(ParameterMap pm, String[] columns) throws ApiException;

	String buildTable(ParameterMap pm) throws ApiException;

	String footer() throws ApiException;
}
