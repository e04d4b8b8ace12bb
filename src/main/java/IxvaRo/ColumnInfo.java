package IxvaRo;

import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * One column: its table, name, JDBC type and length, plus the attributes of its definition
 * (the RSD attr's, such as "key", "readonly", "other:xPath"), looked up without regard to case.
 */
public class ColumnInfo {
	private final TableName table;
	private final String name;
	private final int type, length;
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();

	public ColumnInfo(TableName table, String name, int type, int length) {
		this.table = table;
		this.name = name;
		this.type = type;
		this.length = length;
	}

	/** The columns a table's RSD defines: one per attr element, which gives its XML attributes to the column. */
	public static ColumnInfo[] fromResource(TableName table, String rsd) throws ApiException {
		return fromResource(table, rsd, "attr");
	}

	/** One column per element named tag (attr, or an RSB's input and output). */
	public static ColumnInfo[] fromResource(TableName table, String rsd, String tag) throws ApiException {
		try {
			NodeList attrs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(rsd))).getElementsByTagName(tag);
			ColumnInfo[] columns = new ColumnInfo[attrs.getLength()];
			for (int i = 0; i < columns.length; i++) {
				Element e = (Element) attrs.item(i);
				columns[i] = new ColumnInfo(table, e.getAttribute("name"), DataTypes.fromXsType(e.getAttribute("xs:type")), (int) StringUtils.parseLong(e.getAttribute("columnsize"), 2000));
				NamedNodeMap m = e.getAttributes();
				for (int j = 0; j < m.getLength(); j++)
					columns[i].setAttribute(m.item(j).getNodeName(), m.item(j).getNodeValue());
			}
			return columns;
		} catch (Exception e) {
			throw new ApiException("Schema", "Cannot read the definition of " + table.getName() + ": " + e.getMessage());
		}
	}

	public String getColumnName() {
		return name;
	}

	public String getName() {
		return getColumnName();
	}

	/** The java.sql.Types code. */
	public int getType() {
		return type;
	}

	public int getDataType() {
		return getType();
	}

	public int getLength() {
		return length;
	}

	public String getTableName() {
		return table == null ? null : table.getName();
	}

	public String getSchema() {
		return table == null ? null : table.getSchema();
	}

	public String getCatalog() {
		return table == null ? null : table.getCatalog();
	}

	public String getAttribute(String name) {
		return attributes.get(name.toLowerCase());
	}

	public void setAttribute(String name, String value) {
		attributes.put(name.toLowerCase(), value);
	}

	public boolean isKey() {
		return StringUtils.toBoolean(getAttribute("key"), false);
	}

	public boolean isReadOnly() {
		return StringUtils.toBoolean(getAttribute("readonly"), false);
	}

	public boolean isRequired() {
		return StringUtils.toBoolean(getAttribute("other:isrequired"), false);
	}
}
