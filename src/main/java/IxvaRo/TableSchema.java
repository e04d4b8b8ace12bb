package IxvaRo;

import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A table's RSD: the attributes of its rsb:info (case-insensitive), its columns and the
 * attributes its script sets (rsb:set, such as relativexPath).
 */
public class TableSchema {
	private final Hashtable<String, String> properties = new Hashtable<String, String>();
	final Hashtable<String, String> sets = new Hashtable<String, String>();
	private final ColumnInfo[] columns, inputs, outputs;
	/** The op of each script method (GET, POST, MERGE, DELETE); an op outside a method script answers GET. */
	private final Hashtable<String, String> ops = new Hashtable<String, String>();

	public TableSchema(TableName table, String rsd) throws ApiException {
		columns = ColumnInfo.fromResource(table, rsd);
		inputs = ColumnInfo.fromResource(table, rsd, "input");
		outputs = ColumnInfo.fromResource(table, rsd, "output");
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(rsd))).getDocumentElement();
			NodeList info = root.getElementsByTagName("rsb:info");
			NamedNodeMap m = info.getLength() == 0 ? null : info.item(0).getAttributes();
			for (int j = 0; m != null && j < m.getLength(); j++)
				properties.put(m.item(j).getNodeName().toLowerCase(), m.item(j).getNodeValue());
			NodeList set = root.getElementsByTagName("rsb:set");
			for (int i = 0; i < set.getLength(); i++)
				sets.put(((Element) set.item(i)).getAttribute("attr"), ((Element) set.item(i)).getAttribute("value"));
			NodeList all = root.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				Element e = (Element) all.item(i), parent = (Element) e.getParentNode();
				String method = parent.getAttribute("method").toUpperCase().replaceFirst("^$", "GET");
				if (e.getAttribute("op").length() > 0 && !ops.containsKey(method))
					ops.put(method, e.getAttribute("op"));
			}
		} catch (Exception e) {
			throw new ApiException("Schema", "Cannot read the definition of " + table.getName() + ": " + e.getMessage());
		}
	}

	public ColumnInfo[] getColumns() {
		return columns;
	}

	public ColumnInfo[] getInputs() {
		return inputs;
	}

	public ColumnInfo[] getOutputs() {
		return outputs;
	}

	/** The op the script runs for method (GET, POST, MERGE, DELETE), or null. */
	public String getOp(String method) {
		return ops.get(method);
	}

	public String getProperty(String name) {
		return properties.get(name.toLowerCase());
	}
}
