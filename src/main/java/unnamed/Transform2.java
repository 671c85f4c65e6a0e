package unnamed;

/**
 * Linear and angular velocity of one body in the solver.
 */
public class Transform2
{
	public float angularVelocity;
	public final Vec2 velocity = new Vec2();
}
