package unnamed;

/**
 * Contract for a Tickable that takes float, short and boolean values and reports readiness.
 */
public abstract class Parameters implements Tickable
{
	public abstract void setFloat(float value);
	
	public abstract void setShort(short value);
	
	public abstract void setBoolean(boolean value);
	
	public abstract boolean isReady();
	
	public abstract void reset();
}
