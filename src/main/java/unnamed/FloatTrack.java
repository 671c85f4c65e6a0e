package unnamed;

/**
 * Float-valued body part
 */

public class FloatTrack extends BodyPart {

	public float baseValue = 0.0f;

	// partA is the float "bodyPart"
	// partB is the delta bodyPart

	public Scalar result = new Scalar();

	/**
	 * Seeds partA with a single key at time 0, so sampling is defined before any other keys are
	 * added.
	 */
	public FloatTrack(float val) {
		// set the bodyParts
		partA = new FloatInterpolator();
		partB = new FloatInterpolator();
		baseValue = val;
		partA.addKey(new Scalar(val), 0);
	}

	// we'll get the absolute Float as the result
	public float evaluate(float bodyTime) {

		// Before the track starts (time below depth), the base value is returned unchanged.
		if (bodyTime < depth) {
			return baseValue;
		} else {
			// Past the end, a flipped track wraps around: with length 2, time 5 becomes 1.
			// Otherwise the time is held at the end.
			if (bodyTime > partA.maxKey)
				bodyTime = flipped ? bodyTime
						% partA.maxKey
						: partA.maxKey;
			if (hasPartB) {
				return blend(
						(Scalar) partA
								.sample(bodyTime),
						(Scalar) partB
								.sample(bodyTime)).x;
			} else {
				return ((Scalar) partA
						.sample(bodyTime)).x;
			}
		}

	}

	/**
	 * Reuses the single result object, so each call overwrites the value returned by the previous
	 * one.
	 */
	protected Scalar blend(Scalar result0, Scalar result1) {

		result.x = (result0.x + cache.evaluate(result1.x))
				- (result1.x * 0.5f);
		return result;

	}

}
