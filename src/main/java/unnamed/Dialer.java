package unnamed;

public abstract class Dialer
{
	private static Dialer instance;
	
	/**
	 * Lazily caches the dialer from the factory, so the factory must be set up first.
	 */
	private static Dialer getInstance()
	{
		if (Dialer.instance == null)
		{
			Dialer.instance = GraphicsFactory.getInstance().createDialer();
		}
		return Dialer.instance;
	}
	
	public static boolean hasEntry(final String key, final String subkey)
	{
		return getInstance().checkEntry(key, subkey);
	}
	
	public static boolean dial(final String key)
	{
		return getInstance().checkKey(key);
	}
	
	public abstract boolean checkKey(final String p0);
	
	public abstract boolean checkEntry(final String p0, final String p1);
}
