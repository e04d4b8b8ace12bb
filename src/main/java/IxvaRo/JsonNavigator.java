package IxvaRo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A cursor over one JSON value. select("$.a.[0].*") moves to a node: "[i]" is an array element,
 * "*" any member; getText() gives the selected node as JSON text.
 */
public class JsonNavigator {
	private String text;
	private Object root;
	private Object current;

	public void load(String text) {
		this.text = text;
	}

	public void parse() {
		// Only the first JSON value is read; the root may be an object, array, string or number.
		root = new JSONTokener(text).nextValue();
		current = root;
	}

	public void select(String path) {
		List<String> segs = new ArrayList<String>();
		// A leading "$" is dropped and empty segments are skipped, so "$" selects the root.
		for (String s : path.substring(path.startsWith("$") ? 1 : 0).split("\\."))
			if (s.length() > 0)
				segs.add(s);
		// No match leaves current null: getText gives "" and count gives 0.
		current = find(root, segs, 0);
	}

	/** The first node the segments reach; a member name may itself hold dots. */
	private static Object find(Object node, List<String> segs, int from) {
		if (from == segs.size() || node == null)
			return node;
		String seg = segs.get(from);
		if (seg.startsWith("[") && seg.endsWith("]") && node instanceof JSONArray)
			return find(((JSONArray) node).opt(Integer.parseInt(seg.substring(1, seg.length() - 1))), segs, from + 1);
		if (!(node instanceof JSONObject))
			return null;
		JSONObject obj = (JSONObject) node;
		if (seg.equals("*")) {
			// "*" tries members in keySet order and takes the first whose rest of the path
			// matches.
			for (String key : obj.keySet()) {
				Object found = find(obj.get(key), segs, from + 1);
				if (found != null)
					return found;
			}
			return null;
		}
		// "a.b.c" tries the names "a", "a.b", "a.b.c"; the first the object has is taken, even if
		// the rest of the path then fails.
		for (int to = from; to < segs.size(); to++) {
			if (to > from)
				seg = seg + "." + segs.get(to);
			if (obj.has(seg))
				return find(obj.get(seg), segs, to + 1);
		}
		return null;
	}

	/** Elements of the selected array, or members of the selected object. */
	public int count() {
		if (current instanceof JSONArray)
			return ((JSONArray) current).length();
		return current instanceof JSONObject ? ((JSONObject) current).length() : 0;
	}

	public String getText() {
		if (current == null)
			return "";
		// A string is quoted, so the text is always JSON.
		return current instanceof String ? JSONObject.quote((String) current) : current.toString();
	}

	public String getKey(int index) {
		if (!(current instanceof JSONObject))
			return null;
		// Keys are indexed in keySet order; an index past the end gives null.
		List<String> keys = new ArrayList<String>(((JSONObject) current).keySet());
		return index < keys.size() ? keys.get(index) : null;
	}
}
