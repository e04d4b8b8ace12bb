package IxvaRo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One execution of a table query or stored procedure: its named inputs and attributes
 * (connection, streams, rows@next, ...), the current output row, the rows written so far
 * and the connection settings.
 */
public class RestResponse {
	private final ParameterMap settings;
	private final Hashtable<String, Object> attributes = new Hashtable<String, Object>();
	private final List<ParameterMap> rows = new ArrayList<ParameterMap>();
	private ParameterMap row = new ParameterMap();

	public RestResponse(ParameterMap settings) {
		this.settings = settings;
	}

	public ParameterMap getSettings() {
		return settings;
	}

	/** Sets an input or attribute; names are matched without regard to case. A null value removes it. */
	public void setAttribute(String name, Object value) {
		if (value == null)
			attributes.remove(name.toLowerCase());
		else
			attributes.put(name.toLowerCase(), value);
	}

	public Object getObject(String name) {
		return attributes.get(name.toLowerCase());
	}

	public String getString(String name) {
		Object value = getObject(name);
		return value == null ? null : value.toString();
	}

	public String getParameter(String name) {
		return getString(name);
	}

	/** The row being built; writeRow() adds it to the results. */
	public ParameterMap getRow() {
		return row;
	}

	void setRow(ParameterMap row) {
		this.row = row;
	}

	public void setValue(String name, String value) {
		row.setValue(name, value);
	}

	public void writeRow() {
		rows.add(row);
		row = new ParameterMap();
	}

	public List<ParameterMap> getRows() {
		return rows;
	}

	/** Runs a paged REST query; each parsed row becomes the current row and goes to listener. */
	public void runQuery(LinkedInPagedSource source, ParameterMap parameters, RowListener listener) throws ApiException {
		source.run(this, parameters, listener);
	}
}
