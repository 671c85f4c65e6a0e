/*
 * 2D rotation stored as its sine and cosine, starting at identity (sin 0, cos 1). The static
 * helpers write into a caller-supplied target, and the setters return this for chaining.
 */
package unnamed;

public class Rotation2D {
	public float sin;
	public float cos;

	public Rotation2D() {
		super();
		this.setIdentity();
	}

	/**
	 * Gives the same result as rotate, but y is computed into a local before x is written, so
	 * source and target may be the same Vec2.
	 */
	public static final void rotateVector(Rotation2D rotation, Vec2 source, Vec2 target) {
		float y = rotation.sin * source.x + rotation.cos * source.y;
		target.x = rotation.cos * source.x - rotation.sin * source.y;
		target.y = y;
	}

	/**
	 * Produces sin(b-a) and cos(b-a) for first angle a and second angle b, so 30 and 90 degrees
	 * give 60. The target must not be first or second, because target.sin is written before
	 * first.sin is read again.
	 */
	public static final void multiply(Rotation2D first, Rotation2D second, Rotation2D target) {
		target.sin = first.cos * second.sin - first.sin * second.cos;
		target.cos = first.cos * second.cos + first.sin * second.sin;
	}

	public static final void rotate(Rotation2D rotation, Vec2 source, Vec2 target) {
		target.x = rotation.cos * source.x - rotation.sin * source.y;
		target.y = rotation.sin * source.x + rotation.cos * source.y;
	}

	/**
	 * Applies the rotation with its angle negated. The target must differ from source, since x is
	 * written before y reads source.x.
	 */
	public static final void rotateTranspose(Rotation2D rotation, Vec2 source, Vec2 target) {
		target.x = rotation.cos * source.x + rotation.sin * source.y;
		target.y = -rotation.sin * source.x + rotation.cos * source.y;
	}

	public Rotation2D setIdentity() {
		this.sin = 0f;
		this.cos = 1f;
		return this;
	}

	public Rotation2D setAngle(float angle) {
		this.sin = MathUtil3.sin(angle);
		this.cos = MathUtil3.cos(angle);
		return this;
	}

	public Rotation2D set(Rotation2D other) {
		this.sin = other.sin;
		this.cos = other.cos;
		return this;
	}

	@Override
	public Rotation2D clone() {
		Rotation2D copy = new Rotation2D();
		copy.sin = this.sin;
		copy.cos = this.cos;
		return copy;
	}

	@Override
	public String toString() {
		return "Rot(s:" + this.sin + ", c:" + this.cos + ")";
	}
}
