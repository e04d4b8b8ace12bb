/*
 * Stores multi-valued headers keyed by lower-cased name, so lookups ignore case. keys holds the
 * names in first-added order, while valuesByKey maps each name to its list of values.
 */
package IxvaRo;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class HeaderMap
{
	private Vector keys = new Vector();
	private Hashtable valuesByKey = new Hashtable();
		
	public void clear()
	{
		valuesByKey.clear();
		keys.setSize(0);
	}
	
	public void add(String key, String value)
	{
		// Lower-casing makes "Host" and "HOST" share one entry, and a null key throws here.
		key = key.toLowerCase();
	    Vector values = getValues(key);
	    if (values == null) {
	      values = new Vector();
	      valuesByKey.put(key, values);
	      keys.add(key);
	    }
	    values.add(value);
	}
	
	public Vector getKeys()
	{
	    return keys;
	}
	  
	public Vector getValues(String key)
	{
		key = key.toLowerCase();
	    return (Vector)valuesByKey.get(key);
	  }
	  
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
	    // Lines follow the hashtable's iteration order, not the insertion order kept in keys.
	    Iterator iter = valuesByKey.keySet().iterator();
	    while (iter.hasNext())
	    {
			String key = (String)iter.next();
			Vector values = getValues(key);
	      for (int i = 0; i < values.size(); i++) {
	        sb.append(key + ": " + values.elementAt(i) + "\r\n");
	      }
	    }
	    return sb.toString();
	  }
}
