package unnamed;

/**
 * A stack-style pool in which acquire hands out entries in order and release rewinds the index;
 * nothing checks for overrun or underrun.
 */
public class ObjectPool
{
	private final int poolSize;
	private final Mat22 pool[];
	private int nextIndex;
	private final Mat22 next[];

	/**
	 * Instantiates a new pool.
	 * @param poolSize the pool size
	 * @param nextSize the size of the second array
	 */
	public ObjectPool(int poolSize, int nextSize)
	{
		this.poolSize = poolSize;
		pool = new Mat22[poolSize];
		for (int n = 0; n < poolSize; n++)
		{
			pool[n] = new Mat22();
		}
		nextIndex = 0;
		next = new Mat22[nextSize];
	}

	public final Mat22 acquire()
	{
		return pool[nextIndex++];
	}

	/**
	 * Releasing more entries than were acquired makes the next acquire index negative.
	 */
	public final void release(int releaseCount)
	{
		nextIndex -= releaseCount;
	}
}
