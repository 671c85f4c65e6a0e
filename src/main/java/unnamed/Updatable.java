package unnamed;

/**
 * Base for objects driven once per tick through update.
 */
public abstract class Updatable
{

	public Updatable()
	{
	}

	public abstract void update();
}
