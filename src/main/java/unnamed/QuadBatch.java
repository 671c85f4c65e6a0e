/*
 * Draws batches of quads from one interleaved vertex buffer and a shared index buffer. The
 * constructor writes the indices for every quad once. fill uploads vertex floats and limits the
 * indices to the quads supplied, and render points one vertex attribute at its slice of each
 * 24-byte vertex.
 */
package unnamed;

public class QuadBatch extends AudioSource {
	
	int vertexCount;
	RenderCommands2 renderer;
	public IndexBuffer indexBuffer;
	ArrayWriter vertexBuffer;
	
	public QuadBatch(int size, RenderCommands2 renderer) {
		super(size);
		this.renderer = renderer;
		GlRenderer engineRenderer = (GlRenderer) GraphicsFactory.getInstance();
		indexBuffer = engineRenderer.getBufferAt(size * 6);
		// Four vertices per quad; indices are shorts, so vertex numbers must stay below 32768,
		// i.e. size at most 8192.
		final int limit = 4 * size;
		// two triangles per quad
		for (int i = 0; i < limit; i += 4) {
			indexBuffer.put((short) (i + 0));
			indexBuffer.put((short) (i + 1));
			indexBuffer.put((short) (i + 2));
			indexBuffer.put((short) (i + 2));
			indexBuffer.put((short) (i + 3));
			indexBuffer.put((short) (i + 0));
		}
		
		// Four vertices per quad at 24 bytes each.
		vertexBuffer = engineRenderer.getTextureAt(size * 24 * 4);
	}

	@Override
	public void reset() {
		vertexCount = 0;
	}

	@Override
	public void render(NamedKey in) {
		ItemEntry key = (ItemEntry) in;
		renderer.pause(key.itemCount);
		// Layout per vertex: three floats at byte 0, four normalized bytes at 12, two floats at
		// 16.
		switch(in.nameKey) {
			case 0:
				vertexBuffer.setPosition(0);
				renderer.setFrameBuffer(key.itemCount, 3, 5126, false, 24, vertexBuffer); // GL_FLOAT
				break;
			case 1:
				vertexBuffer.setPosition(12);
				renderer.setFrameBuffer(key.itemCount, 4, 5121, true, 24, vertexBuffer); // GL_UNSIGNED_BYTE
				break;
			case 2:
				vertexBuffer.setPosition(16);
				renderer.setFrameBuffer(key.itemCount, 2, 5126, false, 24, vertexBuffer); // GL_FLOAT
				break;
		}
	}

	@Override
	public void fill(float[] vertices, int offset, int count) {
		// Six floats make one 24-byte vertex; e.g. 48 floats give 8 vertices, so the index limit
		// below is 12, two quads.
		this.vertexCount = count / 6;
		
		vertexBuffer.reset();
		vertexBuffer.upload(vertices, offset, count);
		
		indexBuffer.setPosition(0);
		indexBuffer.setLimit((vertexCount * 6) / 4);
	}

	@Override
	public int getState() {
		return vertexCount;
	}

	@Override
	public void setState(int state) {
	}

	@Override
	public void apply(NamedKey out) {
		ItemEntry key = (ItemEntry) out;
		renderer.stop(key.itemCount);
	}
	
	@Override
	public void dispose() {
	}
}
