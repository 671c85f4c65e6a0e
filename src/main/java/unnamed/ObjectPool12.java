/*
 * Stack-style pool of DrawStage objects. getValue hands out the entry at top and advances it;
 * setValue steps top back and stores the returned object there.
 */
package unnamed;

public class ObjectPool12 implements ValueHolder
{
	private int size;
	private int top;
	private DrawStage[] pool;
	public WorldContext factory;
	
	public ObjectPool12(final int limit, final WorldContext sf)
	{
		this.top = 0;
		this.pool = null;
		this.factory = sf;
		this.allocate(limit);
	}
	
	private void allocate(final int amount)
	{
		this.pool = new DrawStage[amount];
		for (int i = 0; i < amount; ++i)
			this.pool[i] = new DrawStage(this.factory);
		this.size = this.pool.length;
	}
	
	@Override
	public final Object getValue()
	{
		// When the pool is exhausted, allocate replaces the array with twice as many fresh
		// DrawStage objects. Objects handed out earlier are no longer held by the pool.
		if (this.top >= this.size)
			this.allocate(this.size * 2);
		return this.pool[this.top++];
	}
	
	@Override
	public final void setValue(final Object obj)
	{
		this.pool[--this.top] = (DrawStage)obj;
	}
}
