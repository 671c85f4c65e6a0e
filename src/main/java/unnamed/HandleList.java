/*
 * Records the pool items handed out through it by their short value, which next uses as an index
 * into pool.items, and keeps a cursor to walk them.
 */
package unnamed;

public class HandleList
{
	public short count = 0;
	public int readIndex = 0;
	public ObjectPool8 pool;
	public int capacity;
	public short[] entries;
	
	public HandleList( int capacity, ObjectPool8 pool )
	{
		this.pool = pool;
		this.capacity = capacity;
		entries = new short[capacity];
	}
	
	public ShortHolder acquire()
	{
		// A null from the exhausted pool is passed on, and nothing is recorded.
		ShortHolder handle = pool.acquire();
		if ( handle == null )
		{
			return null;
		}
		
		if ( count >= capacity )
		{
			capacity += 10;
			short[] newEntries = new short[capacity];
			System.arraycopy( entries, 0, newEntries, 0, entries.length );
			entries = newEntries;
		}
		
		entries[count++] = handle.getValue();
		
		return handle;
	}
	
	/**
	 * For the item next just returned: the last entry fills its slot and the cursor steps back.
	 * With entries a, b, c and b released, a and c remain and next returns c.
	 */
	public void release(ShortHolder handle)
	{
		pool.release(handle);
		
		entries[--readIndex] = entries[--count];
	}
	
	public short size()
	{
		return count;	
	}
	
	public void reset()
	{
		readIndex = 0;
	}
	
	public boolean hasNext()
	{
		return ( readIndex < count );
	}
	
	public ShortHolder next()
	{
		return pool.items[entries[readIndex++]];
	}
	
	public void releaseAll()
	{
		readIndex = 0;
		while( readIndex < count )
		{
			pool.release( pool.items[entries[readIndex]] );
			
			readIndex++;
		}
		
		count = 0;
	}
}
