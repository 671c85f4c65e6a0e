package unnamed;

/**
 * A body-part for the Vector3Value data type
 * 
 */
public class Vec3Track extends BodyPart {

	public static Vector3Value ZERO = new Vector3Value(0.0f, 0.0f, 0.0f);

	public Vector3Value startValue;

	// partA is the Vector3 "bodyPart"
	// partB is the delta bodyPart

	public Vec3Track(Vector3Value value) {
		// set the bodyParts
		partA = new ColorInterpolator();
		// Seeds partA with a single key at time 0, copied from the start value.
		partB = new ColorInterpolator();
		startValue = value;
		partA.addKey(new Vector3Value(value), 0);
	}

	// we'll get the absolute Vector3Value as the result
	public Vector3Value evaluate(float bodyTime) {

		if (bodyTime < depth) {
			return startValue;
		} else {

			// Past the end, a flipped track wraps around: with length 2, time 5 becomes 1.
			// Otherwise the time is held at the end.
			if (bodyTime > partA.length)
				bodyTime = flipped ? bodyTime
						% partA.length
						: partA.length;
			if (hasPartB) {
				return blend(
						(Vector3Value) partA
								.sample(bodyTime),
						(Vector3Value) partB
								.sample(bodyTime));
			} else {
				return ((Vector3Value) partA
						.sample(bodyTime));
			}
		}

	}

	private Vector3Value tmpVec = new Vector3Value();

	/**
	 * Writes into the shared tmpVec, so the returned vector is overwritten by the next call. Copy
	 * it if it must be kept.
	 */
	protected Vector3Value blend(Vector3Value r0, Vector3Value r1) {

		tmpVec.setX((r0.getX() + cache.evaluate(r1.getX())) - (r1.getX() * 0.5f));
		tmpVec.setY((r0.getY() + cache.evaluate(r1.getY())) - (r1.getY() * 0.5f));
		tmpVec.setZ((r0.getZ() + cache.evaluate(r1.getZ())) - (r1.getZ() * 0.5f));
		return tmpVec;
	}

}
