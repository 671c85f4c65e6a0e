package unnamed;

/**
 * Scale and position pair.
 */
public class Transform2
{
	public float scale;
	public final Vec2 position = new Vec2();
}
