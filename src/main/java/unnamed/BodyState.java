/*
 * Pairs a position with a four-field byte quad. Both objects are created once and are final, so
 * copyFrom overwrites their fields in place instead of sharing the other state's objects.
 */
package unnamed;

public class BodyState
{
	public final Vec2		position;
	public final ByteQuad	bounds;

	public BodyState()
	{
		position = new Vec2();
		bounds = new ByteQuad();
	}

	public void copyFrom( BodyState other )
	{
		Vec2 left = other.position;
		position.x = left.x;
		position.y = left.y;
		ByteQuad right = other.bounds;
		bounds.red = right.red;
		bounds.green = right.green;
		bounds.blue = right.blue;
		bounds.alpha = right.alpha;
	}
}
