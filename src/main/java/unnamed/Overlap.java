package unnamed;

public class Overlap {

	/**
	 * Angle at vertexB between the sides to A and C, in radians. A zero-length side gives NaN, and
	 * NaN makes the caller's comparison false.
	 */
	public static float angleAt(Vector2f vertexA, Vector2f vertexB, Vector2f vertexC)
	{
		Vector2f direction1 = vertexA.difference(vertexB);
		Vector2f direction2 = vertexC.difference(vertexB);
		return MathUtil2.acos(Vector2f.dot(direction1, direction2) / (direction1.length() * direction2.length()));
	}

	/**
	 * True when some corner of otherShape lies inside shape. Only otherShape's corners are tested,
	 * not shape's.
	 */
	public static boolean polygonsIntersect(RotatedQuad shape, RotatedQuad otherShape)
	{
		boolean hasIntersection = false;
		for (int corner = 0; corner < 4; ++corner)
		{
			// a corner of otherShape is inside when it lies within the angle at every corner of shape
			boolean allInside = true;
			for (int sideCorner = 0; sideCorner < 4; ++sideCorner)
			{
				// getCorner receives indices up to 5 here.
				float originalAngle = angleAt(shape.getCorner(sideCorner), shape.getCorner(sideCorner + 1), shape.getCorner(sideCorner + 2));
				float intersectAngle = angleAt(shape.getCorner(sideCorner), shape.getCorner(sideCorner + 1), otherShape.getCorner(corner));

				if (originalAngle < intersectAngle)//then it's outside
					allInside = false;
			}
			if (allInside)
			{
				hasIntersection = true;

				// store how far the distance between the centers falls short of the half size
				Vector2f distance = shape.center.difference(otherShape.center);
				float distanceVal = distance.length();

				shape.penetration = shape.halfSize.y - distanceVal;
				// Stops at the first corner found inside.
				break;
			}
		}
		return hasIntersection;
	}
}
