package unnamed;

/**
 * Vertex of the distance routine's simplex: support points on both shapes, their difference, the
 * barycentric coefficient, and the support indices.
 */
public class SimplexVertex {
	public final Vec2 pointA = new Vec2();
	public final Vec2 pointB = new Vec2();
	/** pointB - pointA */
	public final Vec2 difference = new Vec2();
	public float coefficient;
	public int indexA;
	public int indexB;

	/**
	 * Copies values into this vertex's own final Vec2 instances instead of replacing them.
	 */
	public void set(SimplexVertex other) {
		pointA.set(other.pointA);
		pointB.set(other.pointB);
		difference.set(other.difference);
		coefficient = other.coefficient;
		indexA = other.indexA;
		indexB = other.indexB;
	}
}
