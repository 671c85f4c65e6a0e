/*
 * Computes point-to-segment and signed point-to-line distances in floats, and keeps shared
 * preallocated vectors that the static initializer creates once.
 */
package unnamed;

public class Collision {
	private static Vector2f scratchPoint;
	public static Vector2f pointA;
	public static Vector2f pointB;
	public static Vector2f pointC;
	public static Vector2f pointArray[];

	/**
	 * Projects the point onto the segment: before the start or past the end it returns the
	 * distance to that endpoint, otherwise the perpendicular distance; (1,1) against (0,0)-(2,0)
	 * gives 1.
	 */
	public static float segmentDistance(float px, float py, float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		float hd = px - x1;
		float vd = py - y1;
		float segdiv = (float) Math.sqrt(dx * dx + dy * dy);
		float segside = (dx * hd + dy * vd) / segdiv;
		float ret;
		if (segside < 0.0F) {
			ret = (float) Math.sqrt(hd * hd + vd * vd);
		} else if (segside > segdiv) {
			ret = (float) Math.sqrt((px - x2) * (px - x2) + (py - y2) * (py - y2));
		} else {
			ret = Math.abs((dx * vd - dy * hd) / segdiv);
		}

		return ret;
	}

	/**
	 * Positive on the left of the direction from (x1,y1) to (x2,y2): (0,1) against (0,0)-(1,0)
	 * gives 1.
	 */
	public static float signedDistanceToLine(float px, float py, float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return ((x2 - x1) * py + (y1 - y2) * px + (x1 * y2 - x2 * y1)) / (float) Math.sqrt(dx * dx + dy * dy);
	}

	static {
		scratchPoint = new Vector2f();
		pointA = new Vector2f();
		pointB = new Vector2f();
		pointC = new Vector2f();
		pointArray = new Vector2f[2];
	}
}
