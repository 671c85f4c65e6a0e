package unnamed;

/**
 * A body-part for the Vector3f data type
 * 
 */
public class Vec3Track extends BodyPart {

	public static Vector3f ZERO = new Vector3f(0.0f, 0.0f, 0.0f);

	public Vector3f startValue;

	// partA is the Vector3 "bodyPart"
	// partB is the delta bodyPart

	public Vec3Track(Vector3f value) {
		// set the bodyParts
		partA = new Vec3Interpolator();
		// Seeds partA with a single key at time 0, copied from the start value.
		partB = new Vec3Interpolator();
		startValue = value;
		partA.addKey(new Vector3f(value), 0);
	}

	// we'll get the absolute Vector3f as the result
	public Vector3f evaluate(float bodyTime) {

		if (bodyTime < depth) {
			return startValue;
		} else {

			// Past the end, a flipped track wraps around: with length 2, time 5 becomes 1.
			// Otherwise the time is held at the end.
			if (bodyTime > partA.maxKey)
				bodyTime = flipped ? bodyTime
						% partA.maxKey
						: partA.maxKey;
			if (hasPartB) {
				return blend(
						(Vector3f) partA
								.sample(bodyTime),
						(Vector3f) partB
								.sample(bodyTime));
			} else {
				return ((Vector3f) partA
						.sample(bodyTime));
			}
		}

	}

	private Vector3f tmpVec = new Vector3f();

	/**
	 * Writes into the shared tmpVec, so the returned vector is overwritten by the next call. Copy
	 * it if it must be kept.
	 */
	protected Vector3f blend(Vector3f r0, Vector3f r1) {

		tmpVec.setX((r0.getX() + cache.evaluate(r1.getX())) - (r1.getX() * 0.5f));
		tmpVec.setY((r0.getY() + cache.evaluate(r1.getY())) - (r1.getY() * 0.5f));
		tmpVec.setZ((r0.getZ() + cache.evaluate(r1.getZ())) - (r1.getZ() * 0.5f));
		return tmpVec;
	}

}
