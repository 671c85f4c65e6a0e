package unnamed;

/**
 * Base for the batchers that queue geometry and draw it in one call through flush.
 */
public abstract class Updatable
{

	public Updatable()
	{
	}

	public abstract void flush();
}
