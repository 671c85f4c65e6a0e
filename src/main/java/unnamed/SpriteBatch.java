/*
 * Geometry batch that keeps vertex positions (three floats each) and texture coordinates (two
 * floats each) in parallel float sequences. The sequences grow together and reach the renderer
 * through two buffer handles obtained at construction. addVertex appends one vertex and reserve
 * reallocates. render binds one buffer by key, apply issues the item count, and dispose uploads
 * both sequences.
 */
package unnamed;

public class SpriteBatch extends GeometryBatch {
	public FloatSequence positions;

	public FloatSequence texCoords;

	public int capacity;

	public int count;

	int positionHandle;

	int texHandle;

	RenderCommands2 renderCommands;

	public SpriteBatch(byte layer, RenderCommands2 renderCommands) {
		super(layer);
		capacity = 0;
		count = 0;
		positionHandle = -1;
		texHandle = -1;
		this.renderCommands = renderCommands;
		// One id buffer is reused: the first shape added yields the position handle, then after a
		// reset the second yields the texture handle.
		IntSequence ids = GlRenderer.getBuffer(1);
		renderCommands.addShape(ids);
		positionHandle = ids.get(0);
		ids.reset();
		renderCommands.addShape(ids);
		texHandle = ids.get(0);
	}

	@Override
	public void reset() {
		positions.reset();
		texCoords.reset();
		count = 0;
	}

	@Override
	public void addVertex(float x1, float y1, float z1, float x2, float y2) {
		// Growth doubles capacity; on the first vertex capacity is 0, so reserve(0) falls back to
		// 1000 elements and creates the sequences.
		if (count >= capacity) {
			reserve(capacity * 2);
		}
		positions.add(x1);
		positions.add(y1);
		positions.add(z1);
		texCoords.add(x2);
		texCoords.add(y2);
		count++;
	}

	public void reserve(int newElementCount) {
		if (newElementCount == 0) {
			newElementCount = 1000;
		}
		GlRenderer renderer = (GlRenderer) GraphicsFactory.getInstance();
		// Sizes are counted in floats: 1000 elements need 3000 position floats and 2000 texture
		// floats.
		FloatSequence newPositions = renderer.getRenderAt(newElementCount * 3);
		FloatSequence newTexCoords = renderer.getRenderAt(newElementCount * 2);
		// With no earlier capacity there is nothing to copy. Otherwise the old sequences are
		// flipped for reading, appended to the new ones, and then refilled.
		if (capacity != 0) {
			positions.flip();
			texCoords.flip();
			newPositions.addAll(positions);
			newTexCoords.addAll(texCoords);
			positions.refill();
			texCoords.refill();
		}
		positions = newPositions;
		texCoords = newTexCoords;
		capacity = newElementCount;
	}

	@Override
	public void render(NamedKey key) {
		ItemEntry v = (ItemEntry) key;
		// Key 0 binds positions with 3 components and key 2 binds texture coordinates with 2; any
		// other key binds nothing.
		switch (key.nameKey) {
		case 0: {
			GlRenderer.bindBuffer(renderCommands, type, v,
					positions, positionHandle, 3);
			break;
		}
		case 2: {
			GlRenderer.bindBuffer(renderCommands, type, v,
					texCoords, texHandle, 2);
			return;
		}
		}
	}

	@Override
	public int getState() {
		// State is the vertex count, while setState reallocates to the given amount, even when it
		// equals the current capacity.
		return count;
	}

	@Override
	public void setState(int amount) {
		reserve(amount);
	}

	@Override
	public void apply(NamedKey key) {
		ItemEntry v = (ItemEntry) key;
		renderCommands.stop(v.itemCount);
	}

	@Override
	public void dispose() {
		GlRenderer.uploadBuffer(renderCommands, type,
				positions, positionHandle);
		GlRenderer.uploadBuffer(renderCommands, type,
				texCoords, texHandle);
	}
}
