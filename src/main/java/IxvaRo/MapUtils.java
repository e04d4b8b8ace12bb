package IxvaRo;

import java.util.Hashtable;

public final class MapUtils {

	/** Hashtable.put that takes null: a null value removes the key, a null key is ignored. */
	public static Object put(Hashtable map, Object key, Object value) {
		if (key == null)
			return null;
		return value == null ? map.remove(key) : map.put(key, value);
	}
}
