package IxvaRo;

import java.util.Hashtable;

/** The OAuth authorization of REST calls, column mappings and the connection's query cache. */
public final class AuthHelper {
	private AuthHelper() {
	}

	/** The Authorization header value: the OAuthAccessToken connection property as a Bearer token, or null. */
	public static String createAuthenticator(RestResponse context) {
		ParameterMap settings = context.getSettings();
		String token = settings == null ? null : settings.get("OAuthAccessToken");
		return StringUtils.isNullOrEmpty(token) ? null : "Bearer " + token;
	}

	/** Maps the column's attrName attribute (a JSON path) to the column name. */
	public static void collectMapping(ColumnInfo field, Hashtable<String, String> map, String attrName) {
		String path = field.getAttribute(attrName);
		if (!StringUtils.isNullOrEmpty(path))
			map.put(path, field.getName());
	}

	public static QueryCache getCache(RestResponse context) {
		return QueryCache.forOwner(context.getObject("connection"));
	}

	public static Object getCached(QueryCache cache, String key) {
		return cache.entries.get(key);
	}

	public static void putCached(QueryCache cache, String key, Object value) {
		cache.entries.put(key, value);
	}
}
