/*
 * Lazy singleton: the first getInstance call asks GraphicsFactory for the platform bridge, and
 * later calls reuse it. Subclasses implement report.
 */
package unnamed;

public abstract class Analytics2
{
	static Analytics2 instance = null;
	
	public Analytics2()
	{
	}
	
	public static Analytics2 getInstance()
	{
		if(instance == null)
			instance = GraphicsFactory.getInstance().createAnalyticsBridge();
		
		return instance;
	}
	
	public abstract void report(String category, String action, String label, String value, int senderId);
}
