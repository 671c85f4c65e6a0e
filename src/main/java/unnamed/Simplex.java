package unnamed;

/**
 * Simplex of up to three vertices for ConstraintSolver's distance routine. The solve methods keep
 * the sub-simplex nearest the origin, with barycentric coefficients.
 */
public class Simplex {
	/**
	 * The three vertices are reused; only vertices[0] to vertices[count - 1] hold current data.
	 */
	public final SimplexVertex[] vertices = { new SimplexVertex(), new SimplexVertex(), new SimplexVertex() };
	public int count;

	/**
	 * These scratch vectors avoid allocation per call, so one Simplex must not be used by two
	 * threads at once.
	 */
	private final Vec2 edge12 = new Vec2();
	private final Vec2 edge13 = new Vec2();
	private final Vec2 edge23 = new Vec2();
	private final Vec2 scratch = new Vec2();
	private final Vec2 scratch2 = new Vec2();

	/**
	 * Starts from the cached support indices; the cache is dropped when its metric changed too
	 * much, and then the first vertices of both shapes are used.
	 */
	public void readCache(MinMaxTracker cache, SupportSet proxyA, Transform2D transformA, SupportSet proxyB, Transform2D transformB) {
		count = cache.count;
		for (int i = 0; i < count; ++i) {
			setVertex(vertices[i], cache.minValues[i], cache.maxValues[i], proxyA, transformA, proxyB, transformB);
		}
		if (count > 1) {
			float metric1 = cache.scale;
			float metric2 = getMetric();
			// 1.1920929E-7 is the float epsilon. With a cached metric of 4, a new metric of 1.5 or
			// 9 drops the cache, while 3 or 7 keeps it.
			if (metric2 < 0.5f * metric1 || 2.0f * metric1 < metric2 || metric2 < 1.1920929E-7f) {
				count = 0;
			}
		}
		if (count == 0) {
			// Indices 0 and 0 always exist, so the simplex never starts empty.
			setVertex(vertices[0], 0, 0, proxyA, transformA, proxyB, transformB);
			count = 1;
		}
	}

	private void setVertex(SimplexVertex v, int indexA, int indexB, SupportSet proxyA, Transform2D transformA, SupportSet proxyB, Transform2D transformB) {
		v.indexA = indexA;
		v.indexB = indexB;
		Transform2D.transformPointFast(transformA, proxyA.getVertex(indexA), v.pointA);
		Transform2D.transformPointFast(transformB, proxyB.getVertex(indexB), v.pointB);
		// The vertex lies on the difference B minus A, and the origin is in it when the shapes
		// overlap.
		v.difference.set(v.pointB).subtract(v.pointA);
		v.coefficient = 0.0f;
	}

	public void writeCache(MinMaxTracker cache) {
		cache.scale = getMetric();
		cache.count = count;
		for (int i = 0; i < count; ++i) {
			cache.minValues[i] = vertices[i].indexA;
			cache.maxValues[i] = vertices[i].indexB;
		}
	}

	/** Direction from the simplex towards the origin. */
	public void getSearchDirection(Vec2 out) {
		switch (count) {
		case 1:
			out.set(vertices[0].difference).negate();
			return;
		case 2:
			edge12.set(vertices[1].difference).subtract(vertices[0].difference);
			out.set(vertices[0].difference).negate();
			// The sign of the cross product picks the edge normal facing the origin.
			if (Vec2.cross(edge12, out) > 0.0f) {
				// Origin is left of the edge.
				Vec2.rotateCcwTo(1.0f, edge12, out);
			} else {
				Vec2.rotateCw(edge12, 1.0f, out);
			}
			return;
		default:
			// Asserts run only with -ea; otherwise a zero direction is returned.
			assert (false);
			out.setZero();
		}
	}

	/** Point of the simplex nearest the origin. */
	public void getClosestPoint(Vec2 out) {
		switch (count) {
		case 1:
			out.set(vertices[0].difference);
			return;
		case 2:
			scratch.set(vertices[1].difference).scale(vertices[1].coefficient);
			out.set(vertices[0].difference).scale(vertices[0].coefficient).add(scratch);
			return;
		case 3:
			// Three vertices remain only when the origin is inside the triangle.
			out.setZero();
			return;
		default:
			assert (false);
			out.setZero();
		}
	}

	/** The nearest points on shape A and shape B. */
	public void getWitnessPoints(Vec2 pA, Vec2 pB) {
		SimplexVertex v1 = vertices[0], v2 = vertices[1], v3 = vertices[2];
		switch (count) {
		case 1:
			pA.set(v1.pointA);
			pB.set(v1.pointB);
			break;
		case 2:
			scratch.set(v1.pointA).scale(v1.coefficient);
			pA.set(v2.pointA).scale(v2.coefficient).add(scratch);
			scratch.set(v1.pointB).scale(v1.coefficient);
			pB.set(v2.pointB).scale(v2.coefficient).add(scratch);
			break;
		case 3:
			scratch.set(v2.pointA).scale(v2.coefficient);
			scratch2.set(v3.pointA).scale(v3.coefficient);
			pA.set(v1.pointA).scale(v1.coefficient).add(scratch).add(scratch2);
			// Inside the triangle the shapes overlap, so both witness points are the same.
			pB.set(pA);
			break;
		default:
			assert (false);
		}
	}

	/** Length of the segment or area of the triangle, to tell a stale cache. */
	public float getMetric() {
		switch (count) {
		case 2:
			return MathUtil3.distance(vertices[0].difference, vertices[1].difference);
		case 3:
			scratch.set(vertices[1].difference).subtract(vertices[0].difference);
			scratch2.set(vertices[2].difference).subtract(vertices[0].difference);
			// The cross product is twice the signed area: (0,0), (1,0), (0,1) gives 1, and the
			// opposite winding gives -1.
			return Vec2.cross(scratch, scratch2);
		default:
			return 0.0f;
		}
	}

	/**
	 * Nearest point of the segment w1-w2 to the origin, by barycentric coordinates.
	 */
	public void solve2() {
		SimplexVertex v1 = vertices[0], v2 = vertices[1];
		Vec2 w1 = v1.difference, w2 = v2.difference;
		edge12.set(w2).subtract(w1);
		// w1 region
		float d12_2 = -Vec2.dot(w1, edge12);
		if (d12_2 <= 0.0f) {
			v1.coefficient = 1.0f;
			count = 1;
			return;
		}
		// w2 region
		float d12_1 = Vec2.dot(w2, edge12);
		if (d12_1 <= 0.0f) {
			v2.coefficient = 1.0f;
			count = 1;
			// The kept vertex moves to slot 0, so vertices[0] to vertices[count - 1] stay valid.
			v1.set(v2);
			return;
		}
		// inside the segment
		float inv_d12 = 1.0f / (d12_1 + d12_2);
		v1.coefficient = d12_1 * inv_d12;
		v2.coefficient = d12_2 * inv_d12;
		count = 2;
	}

	/**
	 * Nearest feature of the triangle w1-w2-w3 to the origin: a vertex, an edge or the inside.
	 */
	public void solve3() {
		SimplexVertex v1 = vertices[0], v2 = vertices[1], v3 = vertices[2];
		Vec2 w1 = v1.difference, w2 = v2.difference, w3 = v3.difference;

		edge12.set(w2).subtract(w1);
		float d12_1 = Vec2.dot(w2, edge12);
		float d12_2 = -Vec2.dot(w1, edge12);

		edge13.set(w3).subtract(w1);
		float d13_1 = Vec2.dot(w3, edge13);
		float d13_2 = -Vec2.dot(w1, edge13);

		edge23.set(w3).subtract(w2);
		float d23_1 = Vec2.dot(w3, edge23);
		float d23_2 = -Vec2.dot(w2, edge23);

		// Multiplying by n123 makes the region tests work for either winding of the triangle.
		float n123 = Vec2.cross(edge12, edge13);
		float d123_1 = n123 * Vec2.cross(w2, w3);
		float d123_2 = n123 * Vec2.cross(w3, w1);
		float d123_3 = n123 * Vec2.cross(w1, w2);

		// w1 region
		if (d12_2 <= 0.0f && d13_2 <= 0.0f) {
			v1.coefficient = 1.0f;
			count = 1;
			return;
		}
		// e12
		if (d12_1 > 0.0f && d12_2 > 0.0f && d123_3 <= 0.0f) {
			float inv_d12 = 1.0f / (d12_1 + d12_2);
			v1.coefficient = d12_1 * inv_d12;
			v2.coefficient = d12_2 * inv_d12;
			count = 2;
			return;
		}
		// e13
		if (d13_1 > 0.0f && d13_2 > 0.0f && d123_2 <= 0.0f) {
			float inv_d13 = 1.0f / (d13_1 + d13_2);
			v1.coefficient = d13_1 * inv_d13;
			v3.coefficient = d13_2 * inv_d13;
			count = 2;
			// The kept vertices are moved into slots 0 and 1.
			v2.set(v3);
			return;
		}
		// w2 region
		if (d12_1 <= 0.0f && d23_2 <= 0.0f) {
			v2.coefficient = 1.0f;
			count = 1;
			v1.set(v2);
			return;
		}
		// w3 region
		if (d13_1 <= 0.0f && d23_1 <= 0.0f) {
			v3.coefficient = 1.0f;
			count = 1;
			v1.set(v3);
			return;
		}
		// e23
		if (d23_1 > 0.0f && d23_2 > 0.0f && d123_1 <= 0.0f) {
			float inv_d23 = 1.0f / (d23_1 + d23_2);
			v2.coefficient = d23_1 * inv_d23;
			v3.coefficient = d23_2 * inv_d23;
			count = 2;
			// The kept vertices are moved into slots 0 and 1.
			v1.set(v3);
			return;
		}
		// inside the triangle
		float inv_d123 = 1.0f / (d123_1 + d123_2 + d123_3);
		v1.coefficient = d123_1 * inv_d123;
		v2.coefficient = d123_2 * inv_d123;
		v3.coefficient = d123_3 * inv_d123;
		count = 3;
	}
}
