/*
 * Holds a convex polygon of up to 8 vertices, with edge normals and a centroid, plus raw
 * coordinates read from a stream. readFrom stores only the coords and a shape type. setCoords
 * turns coordinate pairs into scaled points and passes them to setPointsHull, which wraps them
 * into a hull and fills vertices, normals and centroid. render and update then use those vertices
 * to compute a bounding box and mass values. The scratch vectors centroidAccum, centerAvg, edgeA
 * and edgeB are shared by several methods, so one instance must not run them concurrently.
 */
package unnamed;

public class Dimensions extends Effect
{
	/**
	 * Raw x,y float pairs as read by readFrom or given to setCoords, before division by
	 * Physics.worldScale.
	 */
	public float[] coords;
	public final Vec2 centroid = new Vec2();
	private final Vec2 centroidAccum = new Vec2();
	private final Vec2 centerAvg = new Vec2();
	private final Vec2 edgeA = new Vec2();
	private final Vec2 edgeB = new Vec2();
	private Transform2D transform = new Transform2D();
	/**
	 * Only type 3 produces geometry in interpolate.
	 */
	public byte shapeType = 0;
	public int vertexCount = 0;
	/**
	 * Fixed at 8 slots; only the first vertexCount entries belong to the current polygon.
	 */
	public final Vec2[] vertices;
	public final Vec2[] normals;
	
	public Dimensions()
	{
		super((byte)1);
		this.vertices = new Vec2[8];
		for (int i = 0; i < this.vertices.length; ++i)
			this.vertices[i] = new Vec2();
		
		this.normals = new Vec2[8];
		for (int j = 0; j < this.normals.length; ++j)
			this.normals[j] = new Vec2();
		
		// render uses the scale as a margin, widening the box by it on every side.
		setScale(0.01f);
		this.centroid.setZero();
	}
	
	@Override
	public final Effect clone()
	{
		// The copy takes the centroid, all 8 vertices and normals, the scale and vertexCount;
		// coords and shapeType stay at their constructor defaults.
		final Dimensions core = new Dimensions();
		core.centroid.set(this.centroid);
		for (int i = 0; i < core.normals.length; ++i)
		{
			core.normals[i].set(this.normals[i]);
			core.vertices[i].set(this.vertices[i]);
		}
		core.setScale(getScale());
		core.vertexCount = this.vertexCount;
		return core;
	}
	
	@Override
	public Effect interpolate(final float cx, final float cy, final float t, final boolean flipX, final boolean flipY)
	{
		final Dimensions clone = new Dimensions();
		// For type 3, each pair is shifted by (cx, cy), multiplied by t and mirrored by the flip
		// signs, then rebuilt through setCoords. For example, point (10, 4) with cx=2, cy=0, t=0.5
		// and flipX becomes (-4, 2). Other types return a fresh Dimensions with only shapeType
		// set.
		final int signX = flipX ? -1 : 1;
		final int signY = flipY ? -1 : 1;
		clone.shapeType = shapeType;
		switch (shapeType)
		{
			case 3:
			{
				final float[] points = new float[this.coords.length];
				for (int i = 0; i < points.length; i += 2)
				{
					points[i] = (this.coords[i + 0] - cx) * t * signX;
					points[i + 1] = (this.coords[i + 1] - cy) * t * signY;
				}
				clone.setCoords(points);
				break;
			}
			default:
				break;
		}
		return clone;
	}
	
	/**
	 * Builds a box centred on the origin, with vertices counter-clockwise from the lower left.
	 * Each normal belongs to the edge that starts at the same index, so vertex 0 to 1 is the
	 * bottom edge with normal (0, -1).
	 */
	public final void setAsBox(final float hx, final float hy)
	{
		this.vertexCount = 4;
		this.vertices[0].set(-hx, -hy);
		this.vertices[1].set(hx, -hy);
		this.vertices[2].set(hx, hy);
		this.vertices[3].set(-hx, hy);
		this.normals[0].set(0.0f, -1.0f);
		this.normals[1].set(1.0f, 0.0f);
		this.normals[2].set(0.0f, 1.0f);
		this.normals[3].set(-1.0f, 0.0f);
		this.centroid.setZero();
	}
	
	@Override
	public final void render(final BoundingBox aabb, final Transform2D xf, final int childIndex)
	{
		// bounds of all transformed vertices, widened by scale on every side
		final Vec2 lower = aabb.min;
		final Vec2 upper = aabb.max;
		final Vec2 v = this.vertices[0];
		final Rotation2D r = xf.rotation;
		final Vec2 t = xf.position;
		// Each vertex is rotated by the transform's cos and sin, then translated. The first vertex
		// seeds both corners, so the min/max loop needs no starting infinities. The results are
		// written into aabb's own min and max vectors.
		lower.x = r.cos * v.x - r.sin * v.y + t.x;
		lower.y = r.sin * v.x + r.cos * v.y + t.y;
		upper.x = lower.x;
		upper.y = lower.y;
		for (int i = 1; i < this.vertexCount; ++i)
		{
			final Vec2 v2 = this.vertices[i];
			final float x = r.cos * v2.x - r.sin * v2.y + t.x;
			final float y = r.sin * v2.x + r.cos * v2.y + t.y;
			lower.x = ((lower.x < x) ? lower.x : x);
			lower.y = ((lower.y < y) ? lower.y : y);
			upper.x = ((upper.x > x) ? upper.x : x);
			upper.y = ((upper.y > y) ? upper.y : y);
		}
		lower.x -= this.scale;
		lower.y -= this.scale;
		upper.x += this.scale;
		upper.y += this.scale;
	}
	
	@Override
	public void update(final MotionState density, final float n)
	{
		// Computes area, centroid and second moment by fanning triangles out from s, the average
		// of the vertices.
		assert this.vertexCount >= 3;
		final Vec2 center = this.centroidAccum;
		center.setZero();
		float area = 0.0f;
		float I = 0.0f;
		final Vec2 s = this.centerAvg;
		s.setZero();
		for (int i = 0; i < this.vertexCount; ++i)
			s.add(this.vertices[i]);
		s.scale(1.0f / this.vertexCount);
		final float kInv3 = 0.33333334f;
		final Vec2 e1 = this.edgeA;
		final Vec2 e2 = this.edgeB;
		for (int j = 0; j < this.vertexCount; ++j)
		{
			e1.set(this.vertices[j]).subtract(s);
			// e1 and e2 run from s to vertex j and to the next vertex, wrapping to vertex 0 after
			// the last one.
			e2.set(s).negate().add((j + 1 < this.vertexCount) ? this.vertices[j + 1] : this.vertices[0]);
			final float D = Vec2.cross(e1, e2);
			// Half the cross product is the signed triangle area. The triangle's centroid relative
			// to s is (e1+e2)/3, weighted here by that area.
			final float triangleArea = 0.5f * D;
			area += triangleArea;
			center.x += triangleArea * kInv3 * (e1.x + e2.x);
			center.y += triangleArea * kInv3 * (e1.y + e2.y);
			final float intx2 = e1.x * e1.x + e2.x * e1.x + e2.x * e2.x;
			final float inty2 = e1.y * e1.y + e2.y * e1.y + e2.y * e2.y;
			// 0.083333336 is 1/12, the factor for a triangle's second moment about s. For a box of
			// half-extent 1, each of the 4 triangles has D=2 and intx2+inty2=4, adding 2/3 each,
			// 8/3 in total.
			I += 0.083333336f * D * (intx2 + inty2);
		}
		// Results go into density's fields: angle gets n times the area, shape gets the centroid,
		// speed gets the inertia. A box of half-extent 1 with n=1 gives 4.
		density.angle = n * area;
		assert area > 1.1920929E-7f;
		// center is relative to s until s is added back on the next line.
		center.scale(1.0f / area);
		density.shape.set(center).add(s);
		density.speed = I * n;
		final MotionState massData = density;
		// Moves the inertia from s to the origin by the parallel-axis term: mass times
		// (|centroid|² minus |centroid − s|²). This is zero for the centred box.
		massData.speed += density.angle * (Vec2.dot(density.shape, density.shape) - Vec2.dot(center, center));
	}
	
	@Override
	public void readFrom(final DataReader reader)
	{
		// Layout is one type byte, a short count, then that many floats. The floats are only
		// stored here and become vertices only when setCoords is called.
		this.shapeType = reader.readNextByte();
		final short length = reader.readShort();
		this.coords = new float[length];
		for (int i = 0; i < length; ++i)
			this.coords[i] = reader.readFloat();
	}
	
	/**
	 * Pairs become points divided by Physics.worldScale; an odd trailing float is dropped by the
	 * shift. With fewer than 3 points, and assertions off, the shape falls back to a box of
	 * half-extent 1.
	 */
	public void setCoords(final float[] coords)
	{
		this.coords = coords;
		final Vec2[] points = new Vec2[coords.length >> 1];
		for (int i = 0; i < points.length; ++i)
			points[i] = new Vec2(coords[i * 2 + 0], coords[i * 2 + 1]).scale(1.0f / Physics.worldScale);
		this.setPoints(points, points.length);
	}
	
	public final void setPoints(final Vec2[] points, final int n)
	{
		this.setPointsHull(points, n, null, null);
	}
	
	/**
	 * Writes the area-weighted centroid of the polygon into center by fanning triangles from
	 * origin, which is reset to zero. It reuses the centerAvg and edgeA scratch vectors and leaves
	 * the points unchanged.
	 */
	public final void setPointsWithCentroid(final Vec2[] points, final int num, final Vec2 center)
	{
		assert num >= 3;
		center.set(0.0f, 0.0f);
		final Vec2 origin = this.centroidAccum;
		origin.setZero();
		float area = 0.0f;
		final Vec2 s = this.centerAvg;
		final Vec2 e1 = this.edgeA;
		for (int i = 0; i < num; ++i)
		{
			final Vec2 p1 = points[i];
			final Vec2 p2 = (i + 1 < num) ? points[i + 1] : points[0];
			s.set(p1).subtract(origin);
			e1.set(p2).subtract(origin);
			final float D = Vec2.cross(s, e1);
			final float triangleArea = 0.5f * D;
			area += triangleArea;
			// (origin + p1 + p2) / 3 is the triangle's centroid, weighted by the triangle's signed
			// area before the final division by the total area.
			s.set(origin).add(p1).add(p2).scale(triangleArea * 0.33333334f);
			center.add(s);
		}
		assert area > 1.1920929E-7f;
		center.scale(1.0f / area);
	}
	
	public final void setPointsHull(final Vec2[] points, final int maxCount, final PointArrayCache pca, final IntArrayCache iac)
	{
		assert 3 <= maxCount && maxCount <= 8;
		// The assert only fires with assertions enabled; otherwise fewer than 3 points fall back
		// to a box of half-extent 1.
		if (maxCount < 3)
		{
			this.setAsBox(1.0f, 1.0f);
			return;
		}
		// Points beyond the eighth are ignored, matching the 8 slots of vertices and normals.
		final int count = MathUtil3.minInt(maxCount, 8);
		Vec2[] ps;
		// When the caches are given, they supply the scratch arrays instead of new allocations.
		if (pca != null)
			ps = pca.getPoints(count);
		else
			ps = new Vec2[count];
		for (int i = 0; i < count; ++i)
			ps[i] = points[i];
		// start the hull at the rightmost point, the lowest one on ties
		int i0 = 0;
		float x0 = ps[0].x;
		for (int j = 1; j < count; ++j)
		{
			final float x=ps[j].x;
			if (x > x0 || (x == x0 && ps[j].y < ps[i0].y))
			{
				i0 = j;
				x0 = x;
			}
		}
		int[] hull;
		if (iac != null)
			hull = iac.getArray(8);
		else
			hull = new int[8];
		// gift wrapping until the walk returns to the start point
		int m=0;
		int ih=i0;
		while (true)
		{
			hull[m] = ih;
			// Scans for the point ie such that no other point lies clockwise of the edge from the
			// current hull point. On a collinear tie the farther point wins, so points in the
			// middle of an edge are skipped.
			int ie = 0;
			for (int n=1;n < count; ++n)
			{
				// ie starts at 0 and must differ from the current point, so when they match it
				// jumps to n.
				if (ie == ih)
				{
					ie = n;
				}
				else
				{
					final Vec2 r = this.centroidAccum.set(ps[ie]).subtract(ps[hull[m]]);
					final Vec2 v = this.centerAvg.set(ps[n]).subtract(ps[hull[m]]);
					final float c = Vec2.cross(r, v);
					if (c < 0.0f)
						ie = n;
					if (c == 0.0f && v.lengthSquared() > r.lengthSquared())
						ie = n;
				}
			}
			++m;
			ih = ie;
			// Wrapping stops once the walk returns to the start, leaving m hull points in
			// counter-clockwise order.
			if (ie == i0)
				break;
		}
		this.vertexCount = m;
		for (int k = 0; k < this.vertexCount; ++k)
		{
			if (this.vertices[k] == null)
				this.vertices[k] = new Vec2();
			this.vertices[k].set(ps[hull[k]]);
		}
		final Vec2 edge = this.centroidAccum;
		for (int l = 0; l < this.vertexCount; ++l)
		{
			final int i2 = (l + 1 < this.vertexCount) ? (l + 1) : 0;
			edge.set(this.vertices[i2]).subtract(this.vertices[l]);
			// Each normal is its edge rotated clockwise and normalised, which points outward for
			// the counter-clockwise hull. The assert rejects near-zero edges, which come from
			// duplicate points.
			assert edge.lengthSquared() > 1.4210855E-14f;
			Vec2.rotateCw(edge, 1.0f, this.normals[l]);
			this.normals[l].normalize();
		}
		// The centroid is computed from the final hull vertices, not from the raw input points.
		this.setPointsWithCentroid(this.vertices, this.vertexCount, this.centroid);
	}
	
	@Override
	public int getPriority()
	{
		return 1;
	}
}
