package IxvaRo;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of named values, kept in two parallel lists so that a name may hold several values.
 * Names are matched without regard to case; "name#2" reads the second value of name.
 */
public class ParameterMap {
	private final List<String> names = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();

	public List<String> getNames() {
		return names;
	}

	public List<String> getValues() {
		return values;
	}

	/** The distinct names, in first-seen order. */
	public String[] getKeys() {
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < names.size(); i++)
			if (indexOf(names.get(i), 0) == i)
				keys.add(names.get(i));
		return keys.toArray(new String[keys.size()]);
	}

	/** Position of the index-th (0-based) value of name, or -1. */
	private int indexOf(String name, int index) {
		for (int i = 0; i < names.size(); i++)
			if (StringUtils.equalsIgnoreCase(names.get(i), name) && index-- == 0)
				return i;
		return -1;
	}

	public String getValueAt(String name, int index) {
		int i = indexOf(name, index);
		return i < 0 ? null : values.get(i);
	}

	public String get(String name) {
		int hash = name.lastIndexOf('#');
		if (hash > 0 && indexOf(name, 0) < 0) {
			int n = (int) StringUtils.parseLong(name.substring(hash + 1), 0);
			if (n > 0)
				return getValueAt(name.substring(0, hash), n - 1);
		}
		return getValueAt(name, 0);
	}

	public String getValue(String name) {
		return get(name);
	}

	/** Sets the first value of name, adding it when absent. */
	public void put(String name, String value) {
		int i = indexOf(name, 0);
		if (i < 0)
			add(name, value);
		else
			values.set(i, value);
	}

	public void setValue(String name, String value) {
		put(name, value);
	}

	/** Adds one more value under name. */
	public void add(String name, String value) {
		names.add(name);
		values.add(value);
	}

	public void append(List<String> names, List<String> values) {
		for (int i = 0; i < names.size(); i++)
			add(names.get(i), values.get(i));
	}
}
