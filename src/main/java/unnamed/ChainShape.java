package unnamed;

/**
 * Chain of edges through chainVertices (kind 3); child i is the edge from vertex i to vertex i+1.
 * The scale is the skin radius, as for the other shapes.
 */
public class ChainShape extends Effect {
	public Vec2[] chainVertices;
	public int chainCount;

	private final RenderParams edge = new RenderParams();

	public ChainShape() {
		super((byte) 3);
		scale = 0.01F;
		chainVertices = null;
		chainCount = 0;
	}

	@Override
	public Effect clone() {
		ChainShape clone = new ChainShape();
		clone.scale = scale;
		clone.chainCount = chainCount;
		clone.chainVertices = new Vec2[chainCount];
		for (int i = 0; i < chainCount; i++) {
			clone.chainVertices[i] = chainVertices[i].clone();
		}
		return clone;
	}

	/**
	 * Copy whose vertices are moved by (-cx, -cy), scaled by t and mirrored by the flips, as the
	 * other shapes do.
	 */
	@Override
	public Effect interpolate(float cx, float cy, float t, boolean flipX, boolean flipY) {
		ChainShape copy = (ChainShape) clone();
		for (int i = 0; i < chainCount; i++) {
			Vec2 v = copy.chainVertices[i];
			// Each vertex of the copy is moved, then scaled, then mirrored.
			v.set((v.x - cx) * t * (flipX ? -1 : 1), (v.y - cy) * t * (flipY ? -1 : 1));
		}
		return copy;
	}

	/**
	 * Copies child edge index into out: its two vertices, and the neighbouring vertices where the
	 * chain goes on.
	 */
	public void fillSegment(RenderParams out, int index) {
		// n vertices give n - 1 edges, so index runs from 0 to chainCount - 2.
		assert (0 <= index && index < chainCount - 1);
		out.scale = scale;
		out.corner1.set(chainVertices[index]);
		out.corner2.set(chainVertices[index + 1]);
		// hollow and sensor say here whether a neighbour vertex exists; corner3 and corner4 are
		// written only then. With 4 vertices, edge 0 has only a next and edge 2 only a previous.
		out.hollow = index > 0;
		if (out.hollow) {
			out.corner3.set(chainVertices[index - 1]);
		}
		out.sensor = index < chainCount - 2;
		if (out.sensor) {
			out.corner4.set(chainVertices[index + 2]);
		}
	}

	@Override
	public void render(BoundingBox box, Transform2D transform, int childIndex) {
		// The one edge is refilled on each call; the chain keeps no edge per child.
		fillSegment(edge, childIndex);
		edge.render(box, transform, 0);
	}

	/** A chain has no area, so no mass. */
	@Override
	public void update(MotionState massData, float density) {
		massData.angle = 0.0F;
		massData.shape.setZero();
		massData.speed = 0.0F;
	}

	@Override
	public int getPriority() {
		return chainCount - 1;
	}
}
