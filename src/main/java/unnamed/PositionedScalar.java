package unnamed;

/**
 * Pairs a position with a scalar weight.
 */
public class PositionedScalar {
	public final Vec2 position = new Vec2();

	public float weight;
}
