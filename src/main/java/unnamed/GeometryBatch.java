package unnamed;

/**
 * Vertex buffer that a model is built into: positions and texture coordinates added one vertex
 * at a time, then uploaded.
 */
public abstract class GeometryBatch extends RenderableNode {
	/**
	 * type is passed unchanged to the base node.
	 */
	public GeometryBatch(byte type) {
		super(type);
	}

	/**
	 * Construction goes through the factory instance, so it must exist before this is called.
	 */
	public static GeometryBatch create(byte type) {
		return GraphicsFactory.getInstance().createBatch(type);
	}

	/**
	 * Each call adds one vertex: x, y and z for the position, then u and v for the texture.
	 */
	public abstract void addVertex(float x, float y, float z, float u, float v);
}
