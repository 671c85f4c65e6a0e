/*
 * Growable array of SceneNode2 that starts at 32 slots and doubles when full. clear only resets
 * the count, so readers of the public items array must stop at getSize.
 */
package unnamed;

public class ElementList
{
	private int size;
	public SceneNode2[] items;
	
	public ElementList()
	{
		this.size = 0;
		this.items = new SceneNode2[32];
	}
	
	public int getSize()
	{
		return this.size;
	}
	
	public void add(final SceneNode2 item)
	{
		if (this.size == this.items.length)
		{
			final SceneNode2[] tmp = new SceneNode2[this.size * 2];
			System.arraycopy(this.items, 0, tmp, 0, this.size);
			this.items = tmp;
		}
		this.items[this.size++] = item;
	}
	
	public void clear()
	{
		this.size = 0;
	}
}
