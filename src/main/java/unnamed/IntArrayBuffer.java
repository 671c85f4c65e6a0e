/*
 * Int sequence stored in a direct native-order buffer of capacity × 4 bytes; get reads absolute
 * indexes, and refill does nothing.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class IntArrayBuffer extends IntSequence {
	IntBuffer buffer;

	public IntArrayBuffer(int capacity) {
		super(capacity);

		buffer = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
	}

	@Override
	public int get(int index) {
		return buffer.get(index);
	}

	@Override
	public CursorBuffer reset() {
		super.reset();
		((Buffer) buffer).clear();

		return (this);
	}

	/**
	 * Sets position and limit from the inherited cursor fields, so the returned buffer exposes
	 * just that window.
	 */
	public IntBuffer getBuffer() {
		((Buffer) buffer).position(position);
		((Buffer) buffer).limit(limit);

		return (buffer);
	}

	@Override
	public void refill() {

	}

}
