package IxvaRo;

import java.util.Hashtable;

/** Maps a JDBC type to the JDBC type its values take in one direction (saved to the API, or returned); unmapped types stay as they are. */
public class DataTypeMap extends Hashtable<Integer, Integer> {
	public int map(int type) {
		Integer to = get(type);
		return to == null ? type : to;
	}
}
