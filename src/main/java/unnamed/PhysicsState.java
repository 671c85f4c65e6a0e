/*
 * Position, angle, angular velocity and shape of a body. copyFrom writes into this object's own
 * final position and shape through their own set and copyFrom methods, because final fields can't
 * be reassigned.
 */
package unnamed;

public class PhysicsState
{
	public final Vec2 position = new Vec2();
	public float angularVelocity = 0;
	public float angle = 0;
	public final ByteQuad shape = new ByteQuad();

	public void copyFrom(PhysicsState in )
	{
		position.set( in.position );
		angle = in.angle;
		angularVelocity = in.angularVelocity;
		shape.copyFrom( in.shape );
	}
}
