/*
 * Stack-like pool of PooledTask objects for one WorldContext: getValue hands out
 * items[nextIndex++], and setValue puts an object back at --nextIndex.
 */
package unnamed;

// PooledTask对象池，不够时扩容
public class ObjectPool7 implements ValueHolder
{
	public ObjectPool7(int initialCapacity, WorldContext worldContext)
	{
		nextIndex = 0;
		items = null;
		owner = worldContext;
		allocate(initialCapacity);
	}

	private void allocate(int newCapacity)
	{
		items = new PooledTask[newCapacity];
		for(int i = 0; i < newCapacity; i++)
		{
			items[i] = new PooledTask(owner);
		}

		capacity = items.length;
	}
	@Override
	public final Object getValue()
	{
		if(nextIndex >= capacity)
		{
			// When exhausted the array is replaced by a new one of double size, filled with fresh
			// tasks; e.g. capacity 4 becomes 8 and handing out continues at index 4.
			allocate(capacity * 2);
		}
		return items[nextIndex++];
	}
	@Override
	public final void setValue(Object obj)
	{
		items[--nextIndex] = (PooledTask) obj;
	}

	private int capacity;
	private int nextIndex;
	private PooledTask items[];
	public WorldContext owner;
}
