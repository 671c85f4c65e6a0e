package unnamed;

/**
 * A short buffer written at the cursor position. Its kind, as GlAdapter reads it, is 1.
 */
public abstract class IndexBuffer extends CursorBuffer {

	public IndexBuffer(int capacity) {
		super(capacity);
	}

	/**
	 * put(short) passes in the position before incrementing it, so the first write goes to the
	 * starting position.
	 */
	public abstract IndexBuffer put(int i, short value);

	public IndexBuffer put(short value) {
		// Writes at the current position, then advances it by one.
		return put(position++, value);
	}

	@Override
	public byte readByte() {
		return 1;
	}
}
