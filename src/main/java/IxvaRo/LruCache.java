package IxvaRo;

import java.util.Vector;

/**
 * Fixed-capacity cache with the most recently used entry at index 0 of two parallel vectors. keys
 * and values must always change together at the same index. Every access locks on keys.
 */
public class LruCache<K, V>
{
	private int capacity;
	private Vector<K> keys; 
	private Vector<V> values;
	
	public LruCache()
	{
		this(20);
	}

	public LruCache(int capacity)
	{
		this.capacity = capacity;
		this.keys = new Vector<K>(capacity);
		this.values = new Vector<V>(capacity);
	}

	public boolean containsKey(K key)
	{
		boolean containsKey = false;

		synchronized (keys)
		{
			containsKey = keys.contains(key);
		}

		return containsKey;
	}

	/**
	 * A missing key throws instead of returning null. A hit moves the entry to the front.
	 */
	public V get(K key) throws ApiException
	{
		V value;
	    
	    synchronized (keys)
	    {
	    	int index = keys.indexOf(key);
	    	if (index < 0)
	    	{
	    		throw new ApiException("LRUCache", "Invalid key.");
	    	}
	    	
	    	// Move the cached item to the front of the cache.
	    	value = values.get(index);
	    	keys.remove(index);
	    	values.remove(index);
	    	keys.insertElementAt(key, 0);
	    	values.insertElementAt(value, 0);
	    }
	    
		return value; 
	}
	
	public void put(K key, V value)
	{
		synchronized (keys)
		{
			// Check if the key is contained in the cache.
		    int index = keys.indexOf(key);
		    
		    // An existing key is removed first, so reinserting it at the front never duplicates
		    // it. Only a new key arriving at full capacity evicts the last entry.
		    if (index >= 0)
		    {
		    	// Remove the old version of the key and object.
		    	keys.remove(index);
		    	values.remove(index);
		    }
		    else if (keys.size() == capacity)
		    {
		    	// Select the last element from the LRU cache as the element
	            // that will be overwritten by the insertion of the new key.
		    	index = keys.size() - 1;
		    	
		    	// Remove the least recently used key-value pair from the cache.
		    	keys.remove(index);
		    	values.remove(index);
		    }
		    
		    // Insert the new key-value pair into the cache.
		    keys.insertElementAt(key, 0);
		    values.insertElementAt(value, 0);
		}
	}
	
	/**
	 * value needs at least one slot. A hit fills value[0] and returns true; a miss returns false
	 * instead of throwing. The recheck under the reentrant lock keeps get from throwing after a
	 * concurrent eviction.
	 */
	public boolean getIntoArray(K key, V[] value) throws ApiException
	{
		if ((value == null) || (value.length < 1))
		{
			throw new ApiException("LRUCache", "No space to return value.");
		}

		boolean returnValue = false;

		// First check without holding the lock.
		if (containsKey(key))
		{
			synchronized (keys)
			{
				// Check again while holding the lock.
				if (containsKey(key))
				{
					value[0] = get(key);
					returnValue = true;
				}
			}
		}

		return returnValue;
	}
}
