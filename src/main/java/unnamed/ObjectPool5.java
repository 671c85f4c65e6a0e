/*
 * Stack-style pool of preallocated Matrix3 objects: release(n) rewinds the cursor by n, so the
 * last n acquired are handed out again. For example, three acquires then release(2) make the next
 * acquire return items[1].
 */
package unnamed;

public class ObjectPool5
{
	public ObjectPool5(int itemsCount, int someSize)
	{
		capacity = itemsCount;
	    items = new Matrix3[capacity];
	        
	    for (int k = 0; k < capacity; k++)
	    	items[k] = new Matrix3();
	    
	    index = 0;
	    extras = new Matrix3[someSize];
	}
	
	private final int capacity;
	private final Matrix3[] items;
	private int index;
	private final Matrix3[] extras;
	
	// Hands out the preallocated slots in order, without bounds checking.
	public final Matrix3 acquire()
	{
		return items[index++];
	}
	
	public final void release(int slotIndex)
	{
		index -= slotIndex;
	}
}
