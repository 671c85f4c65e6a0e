/*
 * Abstract sink for text, flag and mode settings. Its one shared instance is made lazily by
 * GraphicsFactory on the first getInstance call.
 */
package unnamed;

public abstract class Settings
{
	// -------------------------------------------------------------------------------

	private static Settings instance;

	// -------------------------------------------------------------------------------

	public abstract void setText(int id, String value, int index);

	public abstract void setFlag(int id, boolean value, int index);

	public abstract void setMode(int value);

	// -------------------------------------------------------------------------------

	public static Settings getInstance()
	{
		if (instance == null)
		{
			// Made once only; later calls return the same object.
			instance = GraphicsFactory.getInstance().createSettings();
		}
		return instance;
	}
}
