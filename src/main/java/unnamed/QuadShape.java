/*
 * Event slot of kind 4 holding four corner points. They default to a rectangle from (-1, 0) to (1,
 * 1), with rotation and offsetY 0, scale 1 and active set.
 */
package unnamed;

public class QuadShape extends EventSlot
{

	public QuadShape()
	{
		kind = 4;
		topLeft = new Vec2(-1.0F, 1.0F);
		topRight = new Vec2(1.0F, 1.0F);
		bottomLeft = new Vec2(-1.0F, 0.0F);
		bottomRight = new Vec2(1.0F, 0.0F);
		rotation = 0.0F;
		offsetY = 0.0F;
		scale = 1.0F;
		active = true;
	}

	public Vec2 topLeft;
	public Vec2 topRight;
	public Vec2 bottomLeft;
	public Vec2 bottomRight;
	public float rotation;
	public float offsetY;
	public float scale;
}
