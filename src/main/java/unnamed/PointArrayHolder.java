/*
 * Holds a Vec2 array as a cache value, keeping the reference it was given.
 */
package unnamed;

public class PointArrayHolder
{
	public Vec2[] points;

	public PointArrayHolder(Vec2[] points)
	{
		this.points = points;
	}
}
