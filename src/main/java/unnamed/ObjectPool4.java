/*
 * Preallocates capacity BoundingBox objects and an empty active array with activeCount slots, with
 * the cursor starting at 0.
 */
package unnamed;

public class ObjectPool4
{
	private final BoundingBox[] pool;
	private final BoundingBox[] active;
	private final int capacity;
	private int cursor;
	
	public ObjectPool4(int capacity, int activeCount)
	{
		this.capacity = capacity;
		this.pool = new BoundingBox[capacity];
		for(int i = 0; i < capacity; i++)
		{
			this.pool[i] = new BoundingBox();
		}
		this.cursor = 0;
		this.active = new BoundingBox[activeCount];
	}
	
	
}
