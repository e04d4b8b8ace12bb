package IxvaRo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a JSON body from "/json/a/b" paths: "name[i]" is element i of an array, and a path
 * ending in "/" only makes its object. With type detection, STRING values that read as numbers
 * or booleans are written as such.
 */
public class JsonRequestBuilder {
	private final JSONObject root = new JSONObject();
	private boolean typeDetection = true;

	public void setTypeDetection(boolean typeDetection) {
		this.typeDetection = typeDetection;
	}

	public void put(String path, String value, JsonFieldType type) throws ApiException {
		String[] segs = path.split("/");
		int last = path.endsWith("/") ? segs.length : segs.length - 1;
		Object node = root;
		for (int i = 2; i < last; i++)
			node = child(node, segs[i]);
		if (last < segs.length)
			set(node, segs[last], toJson(value, type));
	}

	public void add(String path, String value, JsonFieldType type) throws ApiException {
		put(path, value, type);
	}

	@Override
	public String toString() {
		return root.toString();
	}

	/** The object at seg under node, made when absent. */
	private static Object child(Object node, String seg) {
		Object next = get(node, seg);
		if (next == null) {
			next = new JSONObject();
			set(node, seg, next);
		}
		return next;
	}

	private static Object get(Object node, String seg) {
		int b = seg.indexOf('[');
		JSONObject obj = (JSONObject) node;
		if (b < 0)
			return obj.opt(seg);
		JSONArray arr = obj.optJSONArray(seg.substring(0, b));
		return arr == null ? null : arr.opt(index(seg, b));
	}

	private static void set(Object node, String seg, Object value) {
		int b = seg.indexOf('[');
		JSONObject obj = (JSONObject) node;
		if (b < 0) {
			obj.put(seg, value);
			return;
		}
		String name = seg.substring(0, b);
		JSONArray arr = obj.optJSONArray(name);
		if (arr == null) {
			arr = new JSONArray();
			obj.put(name, arr);
		}
		arr.put(index(seg, b), value);
	}

	private static int index(String seg, int b) {
		return Integer.parseInt(seg.substring(b + 1, seg.indexOf(']', b)).trim());
	}

	private Object toJson(String value, JsonFieldType type) throws ApiException {
		if (value == null)
			return JSONObject.NULL;
		if (type == JsonFieldType.STRING)
			return typeDetection ? JSONObject.stringToValue(value) : value;
		if (type == JsonFieldType.BOOLEAN)
			return StringUtils.toBoolean(value, false);
		Object number = JSONObject.stringToValue(value.trim());
		if (!(number instanceof Number))
			throw ErrorFactory.create("The value '{0}' is not a number.", value);
		return number;
	}
}
