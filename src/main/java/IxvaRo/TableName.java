package IxvaRo;

/** A table named by catalog, schema and name (catalog and schema may be null). */
public class TableName {
	private final String catalog, schema, name;

	public TableName(String catalog, String schema, String name) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}
}
