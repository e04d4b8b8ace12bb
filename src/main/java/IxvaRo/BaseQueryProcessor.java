package IxvaRo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The RSD-driven SELECT processor (op linkedinadoSelect): it holds the table's schema, the
 * column mappings, the request parameters and the LinkedIn data set that builds the URL.
 */
public abstract class BaseQueryProcessor {
	/**
	 * Set by init to the response it is given, and later used as the target of
	 * setAttribute("elementMap") in collectAggregates, so init must run first.
	 */
	protected RestResponse context;
	protected String entityName;
	protected TableName entity;
	protected TableSchema schemaRoot;
	protected TableSchema rootMapping;
	protected ParameterMap parameters;
	protected LinkedInDataSet dataSet;
	protected Hashtable<String, String> properties = new Hashtable<String, String>();
	protected List<Aggregate> aggregates = new ArrayList<Aggregate>();
	protected String companyId;
	protected boolean initialized;

	/**
	 * Reads the table named by the "table" attribute from the connection's catalog; the parameters
	 * start from the connection settings and the attributes the RSD script sets.
	 * The "filters" (keyed by column, or column and comparison) go to dataSet.getFilters() by filter name,
	 * formatted as the column says; mirror columns' values go to dataSet.getProperties().
	 */
	protected void init(RestResponse response) throws ApiException {
		context = response;
		entityName = response.getString("table");
		entity = new TableName(null, null, entityName);
		DriverConnection conn = (DriverConnection) response.getObject("connection");
		String rsd = conn.getResourceCatalog().getResource(entityName + ".rsd");
		if (rsd == null)
			throw ErrorFactory.create("The table '{0}' does not exist.", entityName);
		// Both fields refer to one schema object, so a change made through either one shows
		// through the other.
		schemaRoot = rootMapping = new TableSchema(entity, rsd);
		parameters = new ParameterMap();
		if (response.getSettings() != null)
			parameters.append(response.getSettings().getNames(), response.getSettings().getValues());
		// The RSD's set values are put after the connection settings, so on a name both define,
		// the RSD value is put second.
		for (Map.Entry<String, String> set : schemaRoot.sets.entrySet())
			parameters.put(set.getKey(), set.getValue());
		dataSet = new LinkedInDataSet();
		// Read after both sources are merged, so a CompanyId set by the RSD script counts here
		// too.
		dataSet.setCompanyId(parameters.get("CompanyId"));
		Object given = response.getObject("filters");
		// on one filter, "=" beats a lower bound, which beats an upper bound
		for (int rank = 1; rank <= 3 && given instanceof Map; rank++)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) given).entrySet()) {
				// The trailing run of <>=! is the operator: "StartDate>=" gives col "StartDate"
				// and op ">="; a bare "StartDate" gives op "".
				String key = String.valueOf(e.getKey()), col = key.replaceAll("[<>=!]+$", ""), op = key.substring(col.length());
				// Null values are skipped; an unknown column name yields a null column, which
				// addFilter ignores.
				if ((op.length() == 0 ? 3 : op.startsWith(">") ? 2 : 1) == rank && e.getValue() != null)
					addFilter(column(col), String.valueOf(e.getValue()));
			}
		// unfiltered: CompanyId is the connection's, other columns and inputs take their default
		for (ColumnInfo[] columns : new ColumnInfo[][] { schemaRoot.getColumns(), schemaRoot.getInputs() })
			for (ColumnInfo c : columns)
				if (StringUtils.toBoolean(c.getAttribute("other:filterable"), false) && !dataSet.getFilters().containsKey(filterName(c)))
					addFilter(c, c.getName().equalsIgnoreCase("CompanyId") ? parameters.get("CompanyId") : c.getAttribute("default"));
	}

	/**
	 * Case-insensitive; columns are searched before inputs, the first match wins, and null comes
	 * back when none matches.
	 */
	private ColumnInfo column(String name) {
		for (ColumnInfo[] columns : new ColumnInfo[][] { schemaRoot.getColumns(), schemaRoot.getInputs() })
			for (ColumnInfo c : columns)
				if (c.getName().equalsIgnoreCase(name))
					return c;
		return null;
	}

	private static String filterName(ColumnInfo c) {
		// Lower-cased, so names that differ only in case share one filter entry and overwrite each
		// other.
		return StringUtils.defaultIfEmpty(c.getAttribute("other:filtername"), c.getName()).toLowerCase();
	}

	/** Each value (IN values are joined by ",") as the API takes it: epoch ms, id, URN, formatted, encoded. */
	private void addFilter(ColumnInfo c, String value) throws ApiException {
		// A null column or value leaves both filters and properties untouched.
		if (c == null || value == null)
			return;
		StringBuilder b = new StringBuilder();
		for (String v : StringUtils.split(value, ",")) {
			if ("datetime".equalsIgnoreCase(c.getAttribute("xs:type")))
				v = String.valueOf(DateParser.parse(v, false, true).getTime());
			// Keeps the text after the last colon: "urn:li:organization:123" gives "123"; with no
			// colon the value stays whole.
			if (StringUtils.toBoolean(c.getAttribute("other:extractId"), false))
				v = v.substring(v.lastIndexOf(':') + 1);
			String type = c.getAttribute("other:generateUrnFromEntityType");
			// Runs after extractId, so a column with both gets a fresh URN: "123" with type
			// "organization" gives "urn:li:organization:123".
			if (type != null && !v.startsWith("urn:"))
				v = "urn:li:" + type + ":" + v;
			v = StringUtils.defaultIfEmpty(StringUtils.format(c.getAttribute("other:filterValueFormat"), v), v);
			// Encoding comes last, so it covers the formatted text.
			if (StringUtils.toBoolean(c.getAttribute("other:encodevalue"), false))
				v = LinkedInDataSet.enc(v);
			b.append(b.length() == 0 ? "" : ",").append(v);
		}
		dataSet.getFilters().put(filterName(c), b.toString());
		// The mirror stores the raw value as given, before any of the conversions above.
		if (StringUtils.toBoolean(c.getAttribute("other:mirror"), false))
			dataSet.getProperties().put(c.getName(), value);
	}

	/**
	 * One Aggregate for each column that reads a resource, a JSON path or an aggregate; the
	 * "elementMap" attribute maps each aggregate's JSON path to its column (the row gets its JSON text).
	 */
	protected void collectAggregates() {
		Hashtable<String, String> elements = new Hashtable<String, String>();
		// Cleared first, so calling this again does not duplicate entries.
		aggregates.clear();
		for (ColumnInfo c : schemaRoot.getColumns()) {
			Aggregate agg = new Aggregate();
			agg.name = c.getName();
			agg.resource = c.getAttribute("other:resource");
			agg.xpath = StringUtils.defaultIfEmpty(c.getAttribute("other:xPath"), "");
			agg.aggregate = c.getAttribute("other:aggregate") != null;
			// Columns with no resource, xPath or aggregate are left out of the list.
			if (agg.resource != null || agg.xpath.length() > 0 || agg.aggregate)
				aggregates.add(agg);
			if (agg.aggregate)
				elements.put(c.getAttribute("other:aggregate"), c.getName());
		}
		context.setAttribute("elementMap", elements);
	}

	/** Gives the row the values every row of this query carries. */
	protected void copyProperties(ParameterMap row) {
		// Every row gets the same values; Hashtable order is not fixed.
		for (Map.Entry<String, String> p : properties.entrySet())
			row.setValue(p.getKey(), p.getValue());
	}
}
