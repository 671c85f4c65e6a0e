package unnamed;

/**
 * Motion of a body over one step: the centre of mass and angle at the step's start (prevPosition,
 * prevAngle, reached at fraction alpha0) and at its end (position, angle). localCenter is the
 * centre of mass in body coordinates.
 */
public class Sweep {
	public final Vec2 localCenter = new Vec2();
	public final Vec2 prevPosition = new Vec2();
	public final Vec2 position = new Vec2();
	public float prevAngle;
	public float angle;
	public float alpha0;

	public Sweep set(Sweep other) {
		localCenter.set(other.localCenter);
		prevPosition.set(other.prevPosition);
		position.set(other.position);
		prevAngle = other.prevAngle;
		angle = other.angle;
		alpha0 = other.alpha0;
		return this;
	}

	/**
	 * Brings both angles into the first turn by the same whole turns.
	 */
	public void normalize() {
		// Both angles shift by the same whole turns, so their difference is kept. For example,
		// prevAngle 7 gives d = 2π, leaving prevAngle about 0.72.
		float d = 6.2831855F * MathUtil3.floor(prevAngle / 6.2831855F);
		prevAngle -= d;
		angle -= d;
	}

	/**
	 * The body's transform at fraction beta of the step (0 the start, 1 the end).
	 */
	public void getTransform(Transform2D out, float beta) {
		// beta outside 0..1 extrapolates along the same straight line and angle.
		out.position.x = (1.0f - beta) * prevPosition.x + beta * position.x;
		out.position.y = (1.0f - beta) * prevPosition.y + beta * position.y;
		out.rotation.setAngle((1.0f - beta) * prevAngle + beta * angle);
		// Shift from the centre of mass to the body origin.
		Rotation2D q = out.rotation;
		out.position.x -= q.cos * localCenter.x - q.sin * localCenter.y;
		out.position.y -= q.sin * localCenter.x + q.cos * localCenter.y;
	}

	/**
	 * Moves the start of the sweep forward to fraction alpha, which must be below 1.
	 */
	public void setAlpha0(float alpha) {
		// Rescales alpha into the part of the sweep still left. For example, alpha0 0.5 and alpha
		// 0.75 give beta 0.5, half of the remaining way. An alpha0 of 1 divides by zero.
		float beta = (alpha - alpha0) / (1.0f - alpha0);
		prevPosition.x += beta * (position.x - prevPosition.x);
		prevPosition.y += beta * (position.y - prevPosition.y);
		prevAngle += beta * (angle - prevAngle);
		alpha0 = alpha;
	}
}
