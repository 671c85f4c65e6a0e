package unnamed;

/**
 * A double buffer. Its kind, as GlAdapter reads it, is 4.
 */
public abstract class NativeBufferBase extends CursorBuffer {

	public NativeBufferBase(int capacity) {
		super(capacity);
	}

	@Override
	public byte readByte() {
		return 4;
	}
}
