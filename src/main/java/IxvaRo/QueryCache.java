package IxvaRo;

import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

/** A cache of query results kept for one connection. */
public class QueryCache {
	private static final Map<Object, QueryCache> caches = new WeakHashMap<Object, QueryCache>();
	final Hashtable<String, Object> entries = new Hashtable<String, Object>();

	/** The cache of the given connection (or other owner). */
	public static synchronized QueryCache forOwner(Object owner) {
		QueryCache cache = caches.get(owner);
		if (cache == null) {
			cache = new QueryCache();
			caches.put(owner, cache);
		}
		return cache;
	}
}
