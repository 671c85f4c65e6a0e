package unnamed;

/**
 * Centre of mass and angle of one body in the solver.
 */
public class PositionedScalar {
	public final Vec2 position = new Vec2();

	public float angle;
}
