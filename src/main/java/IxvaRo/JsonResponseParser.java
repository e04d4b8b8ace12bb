package IxvaRo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns a JSON response into rows. The row paths ("/json/value", "/json/value/uploadInstructions")
 * nest: each element found at the deepest path makes one row, which also reads the fields of
 * the elements that contain it. The field mappings name the row's values by their JSON paths.
 * Each row becomes the context's current row, goes to the callback and, with direct output,
 * is written.
 */
public class JsonResponseParser implements ResponseHandler {
	private final RestResponse context;
	private boolean paged;
	private boolean singleRow;
	private boolean directOutput;
	private ChunkedUploadCallback callback;
	private Hashtable<String, String> fieldMappings = new Hashtable<String, String>();
	private List<String> rowPaths = Arrays.asList("/json");

	public JsonResponseParser(RestResponse context) {
		this.context = context;
	}

	/** The response is one page of a collection: its next link goes to the rows@next attribute. */
	public void setPaged(boolean paged) {
		this.paged = paged;
	}

	public void setSingleRow(boolean singleRow) {
		this.singleRow = singleRow;
	}

	public void setDirectOutput(boolean directOutput) {
		this.directOutput = directOutput;
	}

	public void setCallback(ChunkedUploadCallback callback) {
		this.callback = callback;
	}

	public void setFieldMappings(Hashtable<String, String> fieldMappings) {
		this.fieldMappings = fieldMappings;
	}

	public void setRowPaths(List<String> rowPaths) {
		this.rowPaths = rowPaths;
	}

	@Override
	public void handleResponse(int status, HeaderMap headers, InputStream body) throws ApiException {
		String text;
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = body.read(chunk)) > 0)
				buf.write(chunk, 0, n);
			text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			throw new ApiException("JSON", 0, "Cannot read the response: " + e.getMessage(), e);
		}
		if (text.length() == 0)
			return;
		Object root;
		try {
			root = new JSONTokener(text).nextValue();
		} catch (RuntimeException e) {
			throw new ApiException("JSON", status, "The response is not valid JSON: " + e.getMessage(), e);
		}
		if (paged)
			readNextLink(root);
		List<List<Object>> rows = new ArrayList<List<Object>>();
		expand(root, "/json", 0, new ArrayList<Object>(), rows);
		for (List<Object> bound : rows) {
			ParameterMap row = new ParameterMap();
			for (Map.Entry<String, String> m : fieldMappings.entrySet())
				readField(bound, m.getKey(), m.getValue(), row);
			context.setRow(row);
			if (callback != null)
				callback.processInitializeResponse(context);
			if (directOutput)
				context.writeRow();
			if (singleRow)
				break;
		}
	}

	/** Binds the node at row path `level` (relative to the path `at` of the enclosing node) and recurses. */
	private void expand(Object node, String at, int level, List<Object> bound, List<List<Object>> rows) {
		if (level == rowPaths.size()) {
			rows.add(new ArrayList<Object>(bound));
			return;
		}
		String path = rowPaths.get(level);
		List<Object> found = new ArrayList<Object>();
		if (path.startsWith(at))
			select(node, segments(path.substring(at.length())), 0, found, true);
		if (found.isEmpty() && level > 0) {
			rows.add(new ArrayList<Object>(bound));
			return;
		}
		for (Object n : found) {
			bound.add(n);
			expand(n, path, level + 1, bound, rows);
			bound.remove(bound.size() - 1);
		}
	}

	private void readField(List<Object> bound, String path, String name, ParameterMap row) {
		for (int i = bound.size() - 1; i >= 0; i--) {
			String base = rowPaths.get(i);
			if (path.equals(base) || path.startsWith(base + "/")) {
				List<Object> found = new ArrayList<Object>();
				select(bound.get(i), segments(path.substring(base.length())), 0, found, false);
				if (found.isEmpty())
					row.add(name, null);
				for (Object v : found)
					row.add(name, v == JSONObject.NULL ? null : v.toString());
				return;
			}
		}
	}

	/** Collects the nodes at the segments; arrays on the way give each element, "*" each member. */
	static void select(Object node, String[] segs, int from, List<Object> found, boolean spreadLast) {
		if (node instanceof JSONArray && (from < segs.length || spreadLast)) {
			for (Object e : (JSONArray) node)
				select(e, segs, from, found, spreadLast);
		} else if (from == segs.length) {
			found.add(node);
		} else if (node instanceof JSONObject) {
			JSONObject obj = (JSONObject) node;
			if (segs[from].equals("*")) {
				for (String key : obj.keySet())
					select(obj.get(key), segs, from + 1, found, spreadLast);
			} else if (obj.has(segs[from])) {
				select(obj.get(segs[from]), segs, from + 1, found, spreadLast);
			}
		}
	}

	static String[] segments(String path) {
		List<String> segs = new ArrayList<String>();
		for (String s : path.split("/"))
			if (s.length() > 0)
				segs.add(s);
		return segs.toArray(new String[segs.size()]);
	}

	private void readNextLink(Object root) {
		JSONObject paging = root instanceof JSONObject ? ((JSONObject) root).optJSONObject("paging") : null;
		JSONArray links = paging == null ? null : paging.optJSONArray("links");
		String next = null;
		for (int i = 0; links != null && i < links.length(); i++) {
			JSONObject link = links.optJSONObject(i);
			if (link != null && "next".equals(link.optString("rel")))
				next = link.optString("href");
		}
		if (next != null && next.startsWith("/"))
			next = "https://api.linkedin.com" + next;
		context.setAttribute("rows@next", next);
	}
}
