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
	 * Issue C: the WHERE filters go into dataSet.getFilters().
	 */
	protected void init(RestResponse response) throws ApiException {
		context = response;
		entityName = response.getString("table");
		entity = new TableName(null, null, entityName);
		DriverConnection conn = (DriverConnection) response.getObject("connection");
		String rsd = conn.getResourceCatalog().getResource(entityName + ".rsd");
		if (rsd == null)
			throw ErrorFactory.create("The table '{0}' does not exist.", entityName);
		schemaRoot = rootMapping = new TableSchema(entity, rsd);
		parameters = new ParameterMap();
		if (response.getSettings() != null)
			parameters.append(response.getSettings().getNames(), response.getSettings().getValues());
		for (Map.Entry<String, String> set : schemaRoot.sets.entrySet())
			parameters.put(set.getKey(), set.getValue());
		dataSet = new LinkedInDataSet();
	}

	/** One Aggregate for each column that reads a resource, a JSON path or an aggregate. */
	protected void collectAggregates() {
		aggregates.clear();
		for (ColumnInfo c : schemaRoot.getColumns()) {
			Aggregate agg = new Aggregate();
			agg.name = c.getName();
			agg.resource = c.getAttribute("other:resource");
			agg.xpath = StringUtils.defaultIfEmpty(c.getAttribute("other:xPath"), "");
			agg.aggregate = c.getAttribute("other:aggregate") != null;
			if (agg.resource != null || agg.xpath.length() > 0 || agg.aggregate)
				aggregates.add(agg);
		}
	}

	/** Gives the row the values every row of this query carries. */
	protected void copyProperties(ParameterMap row) {
		for (Map.Entry<String, String> p : properties.entrySet())
			row.setValue(p.getKey(), p.getValue());
	}
}
