package unnamed;

/**
 * Fixed pool of slots preallocated at construction time.
 */
public class ObjectPool5
{
	public ObjectPool5(int itemsCount, int someSize)
	{
		// Only items is filled here; extras is allocated but left with null entries.
		capacity = itemsCount;
	    items = new PoolSlot[capacity];
	        
	    for (int k = 0; k < capacity; k++)
	    	items[k] = new PoolSlot();
	    
	    index = 0;
	    extras = new PoolSlot[someSize];
	}
	
	private final int capacity;
	private final PoolSlot[] items;
	private int index;
	private final PoolSlot[] extras;
	
	// Hands out the preallocated slots in order, without bounds checking.
	public final PoolSlot acquire()
	{
		return items[index++];
	}
	
	public final void release(int slotIndex)
	{
		index -= slotIndex;
	}
}
