package IxvaRo;

import java.util.Hashtable;

/** Columns of one table by name, matched without regard to case (the key columns of a table). */
public class ColumnSet {
	private final Hashtable<String, ColumnInfo> columns = new Hashtable<String, ColumnInfo>();

	public ColumnSet(ColumnInfo[] columns) {
		for (ColumnInfo c : columns)
			this.columns.put(c.getColumnName().toLowerCase(), c);
	}

	public boolean containsColumn(String name) {
		return columns.containsKey(name.toLowerCase());
	}

	public boolean isPrimaryKey(String name) {
		return containsColumn(name) && columns.get(name.toLowerCase()).isKey();
	}

	public String getProperty(String name, ColumnProperty p) {
		return containsColumn(name) ? columns.get(name.toLowerCase()).getAttribute(p.attribute) : null;
	}
}
