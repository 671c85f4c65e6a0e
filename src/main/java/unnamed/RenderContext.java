package unnamed;

/**
 * Narrow phase of the contacts: fills a contact's rows (StateSnapshot) for two shapes, and tests two
 * shapes for overlap. Mode 0 is circle against circle, 1 a face of the first shape, 2 a face of the
 * second; first is the normal and second the point in the face's frame, each row's position is
 * the point in the other shape's frame and its shape the feature key (index A, index B, type A,
 * type B; type 0 vertex, 1 face). One per world (WorldContext.newSweep): the temporaries are
 * shared, so it is not thread-safe.
 */
public class RenderContext {

	private final WorldContext frame;

	private final ContactPair overlapInput = new ContactPair();
	private final MinMaxTracker overlapCache = new MinMaxTracker();
	private final Keyframe2 overlapOutput = new Keyframe2();

	private final Vec2 center = new Vec2();
	private final Vec2 pointA = new Vec2();
	private final Vec2 normal = new Vec2();
	private final Vec2 tangent = new Vec2();
	private final Vec2 localNormal = new Vec2();
	private final Vec2 localTangent = new Vec2();
	private final Vec2 planePoint = new Vec2();
	private final Vec2 vertex1 = new Vec2();
	private final Vec2 vertex2 = new Vec2();
	private final Transform2D relative = new Transform2D();
	private final IndexedValue separationA = new IndexedValue();
	private final IndexedValue separationB = new IndexedValue();
	private final BodyState[] incident = { new BodyState(), new BodyState() };
	private final BodyState[] clipped1 = { new BodyState(), new BodyState() };
	private final BodyState[] clipped2 = { new BodyState(), new BodyState() };

	// Edge against polygon: the polygon is taken into the edge's frame (relative), and the
	// collision normal is kept between the limits that the neighbour edges allow.
	private final AnchorBuffer polygonB = new AnchorBuffer();
	private final Vec2 centroidB = new Vec2();
	private final Vec2 normal0 = new Vec2();
	private final Vec2 normal1 = new Vec2();
	private final Vec2 normal2 = new Vec2();
	private final Vec2 lowerLimit = new Vec2();
	private final Vec2 upperLimit = new Vec2();
	private final DataRecord edgeAxis = new DataRecord();
	private final DataRecord polygonAxis = new DataRecord();
	private final ManifoldData referenceFace = new ManifoldData();

	public RenderContext(WorldContext frame) {
		this.frame = frame;
	}

	/**
	 * True when the two shapes overlap, their radii counted, by the distance of the world's solver.
	 */
	public final boolean testOverlap(Effect shapeA, int indexA, Effect shapeB, int indexB, Transform2D xfA, Transform2D xfB) {
		overlapInput.stateA.load(shapeA, indexA);
		overlapInput.stateB.load(shapeB, indexB);
		overlapInput.cacheA.set(xfA);
		overlapInput.cacheB.set(xfB);
		// The cache is shared by every call and is emptied here, so nothing from the previous pair
		// is carried into this solve.
		overlapInput.dirty = true;
		overlapCache.count = 0;
		frame.solver().solve(overlapOutput, overlapCache, overlapInput);
		// Ten times the float epsilon.
		return overlapOutput.duration < 1.1920929E-6f;
	}

	public final void collideCircles(StateSnapshot rows, CircleBody circleA, Transform2D xfA, CircleBody circleB, Transform2D xfB) {
		// Cleared first, so every early return leaves no contact.
		rows.count = 0;
		Transform2D.transformPoint(xfA, circleA.position, pointA);
		Transform2D.transformPoint(xfB, circleB.position, center);
		float radius = circleA.scale + circleB.scale;
		// Squared distances avoid a square root; circles exactly touching still count as in
		// contact.
		if (MathUtil3.distanceSquared(pointA, center) > radius * radius) {
			return;
		}
		// Circle against circle has a single feature pair, so both key indices are 0.
		setCircleRow(rows, 0, null, circleA.position, circleB, 0, 0);
	}

	public final void collide(StateSnapshot rows, Dimensions polygon, Transform2D xfA, CircleBody circle, Transform2D xfB) {
		rows.count = 0;
		// The circle's centre in the polygon's frame.
		Transform2D.transformPoint(xfB, circle.position, center);
		Transform2D.inversePoint(xfA, center, center);
		float radius = polygon.scale + circle.scale;
		int count = polygon.vertexCount;
		Vec2[] vertices = polygon.vertices;
		Vec2[] normals = polygon.normals;
		// The face of least penetration.
		int normalIndex = 0;
		float separation = -Float.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			float s = normals[i].x * (center.x - vertices[i].x) + normals[i].y * (center.y - vertices[i].y);
			// The centre lies more than the radius outside this face, so no contact is possible
			// and the other faces need not be tested.
			if (s > radius) {
				return;
			}
			// Strict comparison keeps the lowest index on a tie.
			if (s > separation) {
				separation = s;
				normalIndex = i;
			}
		}
		Vec2 v1 = vertices[normalIndex];
		// The last face wraps to vertex 0: with 4 vertices, face 3 runs from vertex 3 to vertex 0.
		Vec2 v2 = vertices[normalIndex + 1 < count ? normalIndex + 1 : 0];
		planePoint.set(v1).add(v2).scale(0.5F);
		// The centre is inside the polygon: the face is the one of least penetration.
		if (separation < 1.1920929E-7f) {
			setCircleRow(rows, 1, normals[normalIndex], planePoint, circle, 0, 0);
			return;
		}
		// Otherwise the centre is nearest to vertex 1, to vertex 2 or to the face between them.
		float u1 = (center.x - v1.x) * (v2.x - v1.x) + (center.y - v1.y) * (v2.y - v1.y);
		float u2 = (center.x - v2.x) * (v1.x - v2.x) + (center.y - v2.y) * (v1.y - v2.y);
		// u1 <= 0 puts the centre behind v1 along the face and u2 <= 0 behind v2; otherwise it
		// projects onto the face.
		Vec2 nearest = u1 <= 0.0F ? v1 : u2 <= 0.0F ? v2 : null;
		if (nearest != null) {
			if (MathUtil3.distanceSquared(center, nearest) > radius * radius) {
				return;
			}
			normal.set(center).subtract(nearest);
			normal.normalize();
			setCircleRow(rows, 1, normal, nearest, circle, 0, 0);
		} else {
			Vec2 faceNormal = normals[normalIndex];
			// The midpoint stands for any point on the face line, since every such point gives the
			// same distance along the normal.
			if ((center.x - planePoint.x) * faceNormal.x + (center.y - planePoint.y) * faceNormal.y > radius) {
				return;
			}
			setCircleRow(rows, 1, faceNormal, planePoint, circle, 0, 0);
		}
	}

	/**
	 * Edge (corner1 to corner2; corner3 before it when hollow, corner4 after it when sensor)
	 * against a circle. A neighbour edge owns the region beyond its shared vertex.
	 */
	public final void collideLineAndCircle(StateSnapshot rows, RenderParams edge, Transform2D xfA, CircleBody circle, Transform2D xfB) {
		rows.count = 0;
		// The circle's centre in the edge's frame.
		Transform2D.transformPoint(xfB, circle.position, center);
		Transform2D.inversePoint(xfA, center, center);
		Vec2 a = edge.corner1;
		Vec2 b = edge.corner2;
		float ex = b.x - a.x;
		float ey = b.y - a.y;
		// Barycentric coordinates of the centre along the edge.
		float u = ex * (b.x - center.x) + ey * (b.y - center.y);
		// u and v are unnormalised weights that sum to den: for a=(0,0), b=(2,0) and a centre at
		// (0.5,1), u=3 and v=1.
		float v = ex * (center.x - a.x) + ey * (center.y - a.y);
		float radius = edge.scale + circle.scale;
		if (v <= 0.0F) {
			if (MathUtil3.distanceSquared(center, a) > radius * radius) {
				return;
			}
			if (edge.hollow) {
				Vec2 a1 = edge.corner3;
				// The centre lies past a on the previous edge's side, so that edge owns this
				// vertex contact and none is made here.
				if ((a.x - a1.x) * (a.x - center.x) + (a.y - a1.y) * (a.y - center.y) > 0.0F) {
					return;
				}
			}
			setCircleRow(rows, 0, null, a, circle, 0, 0);
			return;
		}
		if (u <= 0.0F) {
			if (MathUtil3.distanceSquared(center, b) > radius * radius) {
				return;
			}
			if (edge.sensor) {
				Vec2 b2 = edge.corner4;
				// The centre lies past b on the next edge's side, so that edge owns this vertex
				// contact and none is made here.
				if ((b2.x - b.x) * (center.x - b.x) + (b2.y - b.y) * (center.y - b.y) > 0.0F) {
					return;
				}
			}
			setCircleRow(rows, 0, null, b, circle, 1, 0);
			return;
		}
		// A zero-length edge gives v = 0 and has already returned, so den is positive here.
		float den = ex * ex + ey * ey;
		// The nearest point on the edge is (u*a + v*b)/den; in the example above that is (3*a +
		// 1*b)/4 = (0.5,0).
		float dx = center.x - (u * a.x + v * b.x) / den;
		float dy = center.y - (u * a.y + v * b.y) / den;
		if (dx * dx + dy * dy > radius * radius) {
			return;
		}
		// The edge normal on the centre's side.
		normal.set(-ey, ex);
		// The edge is two-sided: the normal is flipped to point toward the centre.
		if (normal.x * (center.x - a.x) + normal.y * (center.y - a.y) < 0.0F) {
			normal.negate();
		}
		normal.normalize();
		setCircleRow(rows, 1, normal, a, circle, 0, 1);
	}

	/**
	 * One row with the circle's centre as its point; a null normal (mode 0) is zero.
	 */
	private static void setCircleRow(StateSnapshot rows, int mode, Vec2 normal, Vec2 point, CircleBody circle, int indexA, int typeA) {
		rows.mode = (byte) mode;
		if (normal == null) {
			rows.first.setZero();
		} else {
			rows.first.set(normal);
		}
		rows.second.set(point);
		PhysicsState row = rows.slots[0];
		row.position.set(circle.position);
		setKey(row.shape, indexA, 0, typeA, 0);
		rows.count = 1;
	}

	private static void setKey(ByteQuad key, int indexA, int indexB, int typeA, int typeB) {
		// The byte casts keep only the low 8 bits of each index, so an index of 256 keys the same
		// as 0.
		key.red = (byte) indexA;
		key.green = (byte) indexB;
		key.blue = (byte) typeA;
		key.alpha = (byte) typeB;
	}

	/**
	 * Polygon against polygon: the face of largest separation on either polygon is the reference
	 * face, and the other polygon's edge most against it is clipped to the face's sides.
	 */
	public final void collide(StateSnapshot rows, Dimensions polyA, Transform2D xfA, Dimensions polyB, Transform2D xfB) {
		rows.count = 0;
		float totalRadius = polyA.scale + polyB.scale;
		findMaxSeparation(separationA, polyA, xfA, polyB, xfB);
		if (separationA.value > totalRadius) {
			return;
		}
		// B is tested only when A's faces find no gap larger than the radii.
		findMaxSeparation(separationB, polyB, xfB, polyA, xfA);
		if (separationB.value > totalRadius) {
			return;
		}
		Dimensions poly1;
		Dimensions poly2;
		Transform2D xf1;
		Transform2D xf2;
		int edge1;
		boolean flip;
		// A tenth of the linear slop (0.005) keeps the face on A when both are close, so the
		// reference face does not swap from step to step.
		if (separationB.value > separationA.value + 0.0005f) {
			poly1 = polyB;
			poly2 = polyA;
			xf1 = xfB;
			xf2 = xfA;
			edge1 = separationB.index;
			rows.mode = 2;
			flip = true;
		} else {
			poly1 = polyA;
			poly2 = polyB;
			xf1 = xfA;
			xf2 = xfB;
			edge1 = separationA.index;
			rows.mode = 1;
			flip = false;
		}
		findIncidentEdge(poly1, xf1, edge1, poly2, xf2);

		int iv1 = edge1;
		int iv2 = edge1 + 1 < poly1.vertexCount ? edge1 + 1 : 0;
		Vec2 v11 = poly1.vertices[iv1];
		Vec2 v12 = poly1.vertices[iv2];
		localTangent.set(v12).subtract(v11);
		localTangent.normalize();
		// localNormal is kept in poly1's frame for the rows; normal, from the world tangent,
		// serves the world-space tests below.
		Vec2.rotateCw(localTangent, 1.0F, localNormal);
		planePoint.set(v11).add(v12).scale(0.5F);
		Rotation2D.rotate(xf1.rotation, localTangent, tangent);
		Vec2.rotateCw(tangent, 1.0F, normal);
		Transform2D.transformPoint(xf1, v11, vertex1);
		Transform2D.transformPoint(xf1, v12, vertex2);
		float frontOffset = Vec2.dot(normal, vertex1);
		// The side offsets are widened by the radii, so points up to that far past either corner
		// of the reference face survive clipping.
		float sideOffset1 = -Vec2.dot(tangent, vertex1) + totalRadius;
		float sideOffset2 = Vec2.dot(tangent, vertex2) + totalRadius;

		// Clip the incident edge to both sides of the reference face.
		tangent.negate();
		int clippedCount = clipSegmentToLine(clipped1, incident, tangent, sideOffset1, iv1);
		tangent.negate();
		// Fewer than two points means the incident edge lies wholly beyond one side, so no contact
		// is made.
		if (clippedCount < 2) {
			return;
		}
		clippedCount = clipSegmentToLine(clipped2, clipped1, tangent, sideOffset2, iv2);
		if (clippedCount < 2) {
			return;
		}
		rows.first.set(localNormal);
		rows.second.set(planePoint);
		int count = 0;
		for (int i = 0; i < 2; i++) {
			// Only points within the radii in front of the reference face become rows.
			if (Vec2.dot(normal, clipped2[i].position) - frontOffset <= totalRadius) {
				PhysicsState row = rows.slots[count];
				// Each row's point is stored in the incident polygon's frame.
				Transform2D.inversePoint(xf2, clipped2[i].position, row.position);
				row.shape.copyFrom(clipped2[i].bounds);
				if (flip) {
					row.shape.swapPairs();
				}
				count++;
			}
		}
		rows.count = count;
	}

	/**
	 * The edge normal of poly1 along which poly2 lies farthest out, and that separation.
	 */
	private void findMaxSeparation(IndexedValue result, Dimensions poly1, Transform2D xf1, Dimensions poly2, Transform2D xf2) {
		// poly1 in poly2's frame.
		Transform2D.multiply(xf2, xf1, relative);
		int bestIndex = 0;
		float maxSeparation = -Float.MAX_VALUE;
		// For each face of poly1, the deepest vertex of poly2 gives that face's separation; the
		// face with the largest such value wins.
		for (int i = 0; i < poly1.vertexCount; i++) {
			Rotation2D.rotate(relative.rotation, poly1.normals[i], normal);
			Transform2D.transformPointFast(relative, poly1.vertices[i], vertex1);
			float separation = Float.MAX_VALUE;
			for (int j = 0; j < poly2.vertexCount; j++) {
				Vec2 v = poly2.vertices[j];
				float s = normal.x * (v.x - vertex1.x) + normal.y * (v.y - vertex1.y);
				if (s < separation) {
					separation = s;
				}
			}
			if (separation > maxSeparation) {
				maxSeparation = separation;
				bestIndex = i;
			}
		}
		result.index = bestIndex;
		result.value = maxSeparation;
	}

	/**
	 * The edge of poly2 most against the reference face edge1 of poly1, in world coordinates.
	 */
	private void findIncidentEdge(Dimensions poly1, Transform2D xf1, int edge1, Dimensions poly2, Transform2D xf2) {
		// The reference normal goes to world space, then into poly2's frame, to be compared with
		// poly2's own normals.
		Rotation2D.rotate(xf1.rotation, poly1.normals[edge1], tangent);
		Rotation2D.rotateTranspose(xf2.rotation, tangent, normal);
		int index = 0;
		float minDot = Float.MAX_VALUE;
		for (int i = 0; i < poly2.vertexCount; i++) {
			float dot = Vec2.dot(normal, poly2.normals[i]);
			// The face most opposite the reference normal is the incident face; a tie keeps the
			// lowest index.
			if (dot < minDot) {
				minDot = dot;
				index = i;
			}
		}
		int index2 = index + 1 < poly2.vertexCount ? index + 1 : 0;
		Transform2D.transformPoint(xf2, poly2.vertices[index], incident[0].position);
		setKey(incident[0].bounds, edge1, index, 1, 0);
		Transform2D.transformPoint(xf2, poly2.vertices[index2], incident[1].position);
		setKey(incident[1].bounds, edge1, index2, 1, 0);
	}

	/**
	 * Keeps the part of the segment in on the inner side of the line (normal, offset); a point made
	 * where it crosses gets vertexIndexA for its key. Returns the points kept.
	 */
	private static int clipSegmentToLine(BodyState[] out, BodyState[] in, Vec2 normal, float offset, int vertexIndexA) {
		int count = 0;
		float distance0 = Vec2.dot(normal, in[0].position) - offset;
		float distance1 = Vec2.dot(normal, in[1].position) - offset;
		// A point on the line (distance 0) counts as inside.
		if (distance0 <= 0.0F) {
			out[count++].copyFrom(in[0]);
		}
		if (distance1 <= 0.0F) {
			out[count++].copyFrom(in[1]);
		}
		// One point inside and one outside: the crossing is added. If both are inside, the product
		// is not negative, so at most two points are ever written.
		if (distance0 * distance1 < 0.0F) {
			// For distance0 = -1 and distance1 = 3, interp = 0.25, a quarter of the way from in[0]
			// to in[1].
			float interp = distance0 / (distance0 - distance1);
			Vec2 p0 = in[0].position;
			Vec2 p1 = in[1].position;
			out[count].position.set(p0.x + interp * (p1.x - p0.x), p0.y + interp * (p1.y - p0.y));
			// The new point is keyed as vertex vertexIndexA of A against a face of B, keeping
			// in[0]'s B index.
			setKey(out[count].bounds, vertexIndexA, in[0].bounds.green, 0, 1);
			count++;
		}
		return count;
	}

	/**
	 * Edge (see collideLineAndCircle) against a polygon. The normal is the edge's, front or back,
	 * or a polygon face's; a neighbour edge limits the normals that this edge may give.
	 */
	public final void solveRows(StateSnapshot rows, RenderParams edge, Transform2D xfA, Dimensions polygon, Transform2D xfB) {
		Transform2D.multiply(xfA, xfB, relative);
		Transform2D.transformPointFast(relative, polygon.centroid, centroidB);
		Vec2 v0 = edge.corner3;
		Vec2 v1 = edge.corner1;
		Vec2 v2 = edge.corner2;
		Vec2 v3 = edge.corner4;
		boolean hasVertex0 = edge.hollow;
		boolean hasVertex3 = edge.sensor;

		localTangent.set(v2).subtract(v1);
		localTangent.normalize();
		normal1.set(localTangent.y, -localTangent.x);
		// offset1 is positive when the polygon's centroid lies on the front of this edge; offset0
		// and offset2 do the same for the neighbours.
		float offset1 = normal1.x * (centroidB.x - v1.x) + normal1.y * (centroidB.y - v1.y);
		float offset0 = 0.0F;
		float offset2 = 0.0F;
		boolean convex1 = false;
		boolean convex2 = false;
		if (hasVertex0) {
			tangent.set(v1).subtract(v0);
			tangent.normalize();
			normal0.set(tangent.y, -tangent.x);
			convex1 = Vec2.cross(tangent, localTangent) >= 0.0F;
			offset0 = normal0.x * (centroidB.x - v0.x) + normal0.y * (centroidB.y - v0.y);
		}
		if (hasVertex3) {
			tangent.set(v3).subtract(v2);
			tangent.normalize();
			normal2.set(tangent.y, -tangent.x);
			convex2 = Vec2.cross(localTangent, tangent) > 0.0F;
			offset2 = normal2.x * (centroidB.x - v2.x) + normal2.y * (centroidB.y - v2.y);
		}

		// Front or back collision, and the limits of the collision normal.
		boolean front;
		if (hasVertex0 && hasVertex3) {
			if (convex1 && convex2) {
				// With both neighbours convex, any neighbour or the edge facing the centroid makes
				// this a front collision.
				front = offset0 >= 0.0F || offset1 >= 0.0F || offset2 >= 0.0F;
				if (front) {
					lowerLimit.set(normal0);
					upperLimit.set(normal2);
				} else {
					lowerLimit.set(normal1).negate();
					upperLimit.set(normal1).negate();
				}
			} else if (convex1) {
				front = offset0 >= 0.0F || (offset1 >= 0.0F && offset2 >= 0.0F);
				if (front) {
					lowerLimit.set(normal0);
					upperLimit.set(normal1);
				} else {
					lowerLimit.set(normal2).negate();
					upperLimit.set(normal1).negate();
				}
			} else if (convex2) {
				front = offset2 >= 0.0F || (offset0 >= 0.0F && offset1 >= 0.0F);
				if (front) {
					lowerLimit.set(normal1);
					upperLimit.set(normal2);
				} else {
					lowerLimit.set(normal1).negate();
					upperLimit.set(normal0).negate();
				}
			} else {
				front = offset0 >= 0.0F && offset1 >= 0.0F && offset2 >= 0.0F;
				if (front) {
					lowerLimit.set(normal1);
					upperLimit.set(normal1);
				} else {
					lowerLimit.set(normal2).negate();
					upperLimit.set(normal0).negate();
				}
			}
		} else if (hasVertex0) {
			if (convex1) {
				front = offset0 >= 0.0F || offset1 >= 0.0F;
				if (front) {
					lowerLimit.set(normal0);
				} else {
					lowerLimit.set(normal1);
				}
				upperLimit.set(normal1).negate();
			} else {
				front = offset0 >= 0.0F && offset1 >= 0.0F;
				lowerLimit.set(normal1);
				if (front) {
					upperLimit.set(normal1).negate();
				} else {
					upperLimit.set(normal0).negate();
				}
			}
		} else if (hasVertex3) {
			if (convex2) {
				front = offset1 >= 0.0F || offset2 >= 0.0F;
				lowerLimit.set(normal1).negate();
				if (front) {
					upperLimit.set(normal2);
				} else {
					upperLimit.set(normal1);
				}
			} else {
				front = offset1 >= 0.0F && offset2 >= 0.0F;
				if (front) {
					lowerLimit.set(normal1).negate();
				} else {
					lowerLimit.set(normal2).negate();
				}
				upperLimit.set(normal1);
			}
		} else {
			front = offset1 >= 0.0F;
			if (front) {
				lowerLimit.set(normal1).negate();
				upperLimit.set(normal1).negate();
			} else {
				lowerLimit.set(normal1);
				upperLimit.set(normal1);
			}
		}
		normal.set(normal1);
		if (!front) {
			normal.negate();
		}

		// The polygon in the edge's frame.
		polygonB.count = polygon.vertexCount;
		for (int i = 0; i < polygon.vertexCount; i++) {
			Transform2D.transformPointFast(relative, polygon.vertices[i], polygonB.points[i]);
			Rotation2D.rotate(relative.rotation, polygon.normals[i], polygonB.velocities[i]);
		}
		// Twice the polygon radius (0.01).
		float radius = 0.02F;
		rows.count = 0;

		computeEdgeSeparation(v1, front);
		if (edgeAxis.weight > radius) {
			return;
		}
		computePolygonSeparation(v1, v2, radius);
		// Flag 0 means no polygon face lay within the limits, so only the edge axis could reject.
		if (polygonAxis.flag != 0 && polygonAxis.weight > radius) {
			return;
		}
		// Hysteresis keeps the edge's normal unless the polygon's is clearly better.
		DataRecord primary = polygonAxis.flag != 0 && polygonAxis.weight > 0.98F * edgeAxis.weight + 0.001F ? polygonAxis : edgeAxis;

		ManifoldData face = referenceFace;
		if (primary == edgeAxis) {
			rows.mode = 1;
			// The polygon's edge whose normal is most against the edge normal is the incident one.
			int bestIndex = 0;
			float bestValue = Vec2.dot(normal, polygonB.velocities[0]);
			for (int i = 1; i < polygonB.count; i++) {
				float value = Vec2.dot(normal, polygonB.velocities[i]);
				if (value < bestValue) {
					bestValue = value;
					bestIndex = i;
				}
			}
			int index2 = bestIndex + 1 < polygonB.count ? bestIndex + 1 : 0;
			incident[0].position.set(polygonB.points[bestIndex]);
			setKey(incident[0].bounds, 0, bestIndex, 1, 0);
			incident[1].position.set(polygonB.points[index2]);
			setKey(incident[1].bounds, 0, index2, 1, 0);
			// A back collision reverses the face's ends and normal, so the reference face still
			// runs from minBounds to maxBounds, with keys 1 and 0 swapped.
			if (front) {
				face.count = 0;
				face.index = 1;
				face.minBounds.set(v1);
				face.maxBounds.set(v2);
				face.center.set(normal1);
			} else {
				face.count = 1;
				face.index = 0;
				face.minBounds.set(v2);
				face.maxBounds.set(v1);
				face.center.set(normal1).negate();
			}
		} else {
			rows.mode = 2;
			incident[0].position.set(v1);
			setKey(incident[0].bounds, 0, primary.count, 0, 1);
			incident[1].position.set(v2);
			setKey(incident[1].bounds, 0, primary.count, 0, 1);
			face.count = primary.count;
			// The face's second vertex wraps to 0 after the last.
			face.index = face.count + 1 < polygonB.count ? face.count + 1 : 0;
			face.minBounds.set(polygonB.points[face.count]);
			face.maxBounds.set(polygonB.points[face.index]);
			face.center.set(polygonB.velocities[face.count]);
		}
		// The sides of the reference face: minCorner and maxCorner are their normals, time and
		// mass their offsets.
		face.minCorner.set(face.center.y, -face.center.x);
		face.maxCorner.set(face.minCorner).negate();
		face.time = Vec2.dot(face.minCorner, face.minBounds);
		face.mass = Vec2.dot(face.maxCorner, face.maxBounds);

		int clippedCount = clipSegmentToLine(clipped1, incident, face.minCorner, face.time, face.count);
		if (clippedCount < 2) {
			return;
		}
		clippedCount = clipSegmentToLine(clipped2, clipped1, face.maxCorner, face.mass, face.index);
		if (clippedCount < 2) {
			return;
		}
		// An edge reference keeps the face in the edge's frame; a polygon reference takes the
		// normal and point from the polygon's own untransformed data.
		if (primary == edgeAxis) {
			rows.first.set(face.center);
			rows.second.set(face.minBounds);
		} else {
			rows.first.set(polygon.normals[face.count]);
			rows.second.set(polygon.vertices[face.count]);
		}
		int count = 0;
		for (int i = 0; i < 2; i++) {
			Vec2 p = clipped2[i].position;
			if (face.center.x * (p.x - face.minBounds.x) + face.center.y * (p.y - face.minBounds.y) <= radius) {
				PhysicsState row = rows.slots[count];
				row.shape.copyFrom(clipped2[i].bounds);
				if (primary == edgeAxis) {
					// Points go back to the polygon's frame, as the incident shape is the polygon.
					Transform2D.inversePoint(relative, p, row.position);
				} else {
					row.position.set(p);
					// The polygon owns the reference face here, so the points stay in the edge's
					// frame and the key goes through swapPairs.
					row.shape.swapPairs();
				}
				count++;
			}
		}
		rows.count = count;
	}

	/**
	 * The least separation of the polygon along the collision normal (axis flag 1, the edge).
	 */
	private void computeEdgeSeparation(Vec2 v1, boolean front) {
		edgeAxis.flag = 1;
		// count records the side, 0 for front and 1 for back.
		edgeAxis.count = front ? 0 : 1;
		edgeAxis.weight = Float.MAX_VALUE;
		for (int i = 0; i < polygonB.count; i++) {
			Vec2 p = polygonB.points[i];
			float s = normal.x * (p.x - v1.x) + normal.y * (p.y - v1.y);
			if (s < edgeAxis.weight) {
				edgeAxis.weight = s;
			}
		}
	}

	/**
	 * The polygon face of largest separation from the edge (axis flag 2), among the faces whose
	 * normal lies within the limits; flag 0 when none does.
	 */
	private void computePolygonSeparation(Vec2 v1, Vec2 v2, float radius) {
		polygonAxis.flag = 0;
		polygonAxis.count = -1;
		polygonAxis.weight = -Float.MAX_VALUE;
		float perpX = -normal.y;
		float perpY = normal.x;
		for (int i = 0; i < polygonB.count; i++) {
			float nx = -polygonB.velocities[i].x;
			float ny = -polygonB.velocities[i].y;
			Vec2 p = polygonB.points[i];
			float s1 = nx * (p.x - v1.x) + ny * (p.y - v1.y);
			float s2 = nx * (p.x - v2.x) + ny * (p.y - v2.y);
			// A face's separation is the smaller of the two edge ends' distances beyond it.
			float s = MathUtil3.min(s1, s2);
			if (s > radius) {
				// No collision.
				polygonAxis.flag = 2;
				polygonAxis.count = i;
				polygonAxis.weight = s;
				return;
			}
			// The angular slop is two degrees.
			Vec2 limit = nx * perpX + ny * perpY >= 0.0F ? upperLimit : lowerLimit;
			// Two degrees is 2*pi/180, about 0.0349 radians; faces further outside the limits than
			// that are skipped.
			if ((nx - limit.x) * normal.x + (ny - limit.y) * normal.y < -0.034906585F) {
				continue;
			}
			if (s > polygonAxis.weight) {
				polygonAxis.flag = 2;
				polygonAxis.count = i;
				polygonAxis.weight = s;
			}
		}
	}
}
