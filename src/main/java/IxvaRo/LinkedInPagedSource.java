package IxvaRo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/** The paged REST GET of a table query: follows start/count and rows@next. */
public class LinkedInPagedSource implements ResponseHandler {
	/**
	 * The JSON value parsed from the latest response; it is set back to null before each request,
	 * so a page is never parsed from the previous page's JSON.
	 */
	private Object root;

	/**
	 * GETs parameters "url" (a POST of "postdata" when "queryTunneling"), makes each element at
	 * "relativexPath" a flat row (nested names joined by "_"), the context's current row, and passes it
	 * to listener; then the next page, by the paging's next link or start/count/total.
	 */
	void run(RestResponse context, ParameterMap parameters, RowListener listener) throws ApiException {
		String url = parameters.get("url"), body = parameters.get("postdata");
		boolean tunnel = StringUtils.toBoolean(parameters.get("queryTunneling"), false);
		try {
			while (url != null) {
				HttpRequest request = new HttpRequest(parameters, AuthHelper.createAuthenticator(context));
				request.setUrl(url);
				HttpRequestTask task = new HttpRequestTask(request, parameters, this);
				if (tunnel) {
					request.getHeaders().add("X-HTTP-Method-Override", "GET");
					request.setContentType("application/x-www-form-urlencoded");
					task.setMethod("POST");
					task.setBody(body);
				}
				// Cleared before sending so that parse and the paging lookup see only this page's
				// response.
				root = null;
				try {
					task.send();
				} finally {
					task.close();
				}
				// Rows are counted before paging is decided, because a page of zero rows ends
				// start/count paging. A next link is still followed after such a page.
				int rows = parse(context, parameters, listener);
				JSONObject paging = root instanceof JSONObject ? ((JSONObject) root).optJSONObject("paging") : null;
				String next = null;
				JSONArray links = paging == null ? null : paging.optJSONArray("links");
				for (int i = 0; links != null && i < links.length(); i++)
					if ("next".equals(links.getJSONObject(i).optString("rel")))
						next = links.getJSONObject(i).optString("href");
				// A next link takes precedence over start/count. An href starting with "/" is
				// resolved against api.linkedin.com.
				if (next != null)
					url = next.startsWith("/") ? "https://api.linkedin.com" + next : next;
				else if (rows > 0 && paging != null && paging.has("total") && paging.optInt("start") + paging.optInt("count") < paging.optInt("total")) {
					String start = "start=" + (paging.optInt("start") + paging.optInt("count"));
					if (tunnel)
						body = withStart(body, start);
					else
						url = url.indexOf('?') < 0 ? url + "?" + start : url.substring(0, url.indexOf('?') + 1) + withStart(url.substring(url.indexOf('?') + 1), start);
				} else
					url = null;
			}
		} finally {
			// Runs even on failure, so the context never keeps the last page's row as its current
			// row.
			context.setRow(new ParameterMap());
		}
	}

	private static String withStart(String query, String start) {
		// Drops every start member, then appends the new one. Example: "q=a&start=0&count=10" with
		// "start=10" gives "q=a&count=10&start=10".
		query = ("&" + query).replaceAll("&start=[^&]*", "");
		return (query + "&" + start).substring(1);
	}

	@Override
	public void handleResponse(int status, HeaderMap headers, InputStream body) throws ApiException {
		try {
			// Reads exactly one JSON value from the body. A parse failure is rethrown as an
			// ApiException carrying the HTTP status.
			root = new JSONTokener(body).nextValue();
		} catch (RuntimeException e) {
			throw new ApiException("JSON", status, "The response is not valid JSON: " + e.getMessage(), e);
		}
	}

	/** The rows of one page; a batch path (results) falls back to the elements a finder answers with. */
	@SuppressWarnings("unchecked")
	private int parse(RestResponse context, ParameterMap parameters, RowListener listener) throws ApiException {
		String rel = StringUtils.defaultIfEmpty(parameters.get("relativexPath"), "/json/");
		// When a results path meets a response that has elements but no results, the path switches
		// to elements and keeps the part after the first "*".
		if (rel.startsWith("/json/results/") && root instanceof JSONObject && !((JSONObject) root).has("results") && ((JSONObject) root).has("elements"))
			rel = "/json/elements/" + rel.substring(rel.indexOf('*') + 1);
		String sub = parameters.get("subRepeatElementXPath");
		// Keeps only the last segment, so "/json/elements/items/" becomes "items".
		sub = sub == null ? null : sub.replaceAll("^.*/([^/]+)/?$", "$1");
		Map<String, String> elementMap = (Map<String, String>) context.getObject("elementMap");
		List<Object[]> found = new ArrayList<Object[]>();
		// substring(5) strips the "/json" prefix before the path is split into segments.
		collect(root, JsonResponseParser.segments(rel.substring(5)), 0, null, found);
		int count = 0;
		for (Object[] el : found) {
			List<Object> subs = new ArrayList<Object>();
			Object node = el[0];
			// Gives one row per item of the sub array, each a copy of the element with the array
			// replaced by that single item. If the element lacks the array, it gives no rows at
			// all.
			if (sub != null && node instanceof JSONObject) {
				JSONArray items = ((JSONObject) node).optJSONArray(sub);
				for (int i = 0; items != null && i < items.length(); i++)
					subs.add(new JSONObject((JSONObject) node, JSONObject.getNames((JSONObject) node)).put(sub, items.get(i)));
			} else
				subs.add(node);
			for (Object n : subs) {
				ParameterMap row = new ParameterMap();
				// A scalar node takes the member name matched by "*" as its column name. Objects
				// and arrays use their own member names instead.
				flatten(n, n instanceof JSONObject || n instanceof JSONArray ? "" : (String) el[1], row);
				// Element map paths are read against the whole element, not against the sub item.
				for (Map.Entry<String, String> m : elementMap == null ? Collections.<String, String>emptyMap().entrySet() : elementMap.entrySet())
					row.setValue(m.getValue(), text(node, m.getKey()));
				if (el[1] != null) {
					String name = (String) el[1];
					// Keeps the text after the first "By" that is not at the start of the name.
					// Example: "sharesByOwner" becomes "Owner".
					row.setValue("repeatElementName", name.indexOf("By") > 0 ? name.substring(name.indexOf("By") + 2) : name);
				}
				// The row becomes the context's current row before the listener sees it.
				context.setRow(row);
				listener.processRow(row);
				count++;
			}
		}
		return count;
	}

	/** The nodes at segs ("*" any member, whose name goes along); arrays give each element. */
	private static void collect(Object node, String[] segs, int i, String name, List<Object[]> out) {
		// Arrays do not use up a segment: each of their elements is matched against the same
		// segment.
		if (node instanceof JSONArray) {
			for (Object e : (JSONArray) node)
				collect(e, segs, i, name, out);
		} else if (i == segs.length) {
			out.add(new Object[] { node, name });
		} else if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			// For "*", the keys are copied before iterating, and the matched member's name is
			// carried down. A named segment keeps the name inherited from above.
			for (String k : segs[i].equals("*") ? new ArrayList<String>(o.keySet()) : Collections.singletonList(segs[i]))
				if (o.has(k))
					collect(o.get(k), segs, i + 1, segs[i].equals("*") ? k : name, out);
		}
	}

	/**
	 * Nested names are joined by "_", so {"a":{"b":1}} gives a_b = "1". Array elements share one
	 * name and are each added, and JSON null becomes a null value.
	 */
	private static void flatten(Object node, String name, ParameterMap row) {
		if (node instanceof JSONObject) {
			for (String k : ((JSONObject) node).keySet())
				flatten(((JSONObject) node).get(k), name.length() == 0 ? k : name + "_" + k, row);
		} else if (node instanceof JSONArray) {
			for (Object e : (JSONArray) node)
				flatten(e, name, row);
		} else
			row.add(name, node == JSONObject.NULL ? null : String.valueOf(node));
	}

	/** The value (JSON text for an object or array) at an element map path, taken relative to the row's element. */
	private static String text(Object element, String path) {
		// Only the first matching prefix is removed. "/json/" must stay last because it is a
		// prefix of the other two.
		for (String prefix : new String[] { "/json/elements/", "/json/results/*/", "/json/" })
			if (path.startsWith(prefix)) {
				path = path.substring(prefix.length());
				break;
			}
		List<Object> found = new ArrayList<Object>();
		JsonResponseParser.select(element, JsonResponseParser.segments(path), 0, found, false);
		// Only the first match counts. JSON null gives null, and objects and arrays come back as
		// their JSON text.
		return found.isEmpty() || found.get(0) == JSONObject.NULL ? null : found.get(0).toString();
	}
}
