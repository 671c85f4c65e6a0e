/*
 * Index buffer backed by a direct, native-order ShortBuffer of capacity shorts, two bytes each, so
 * capacity 100 allocates 200 bytes. put writes at an absolute index without moving the NIO
 * position. getBuffer applies the inherited position and limit before handing the buffer out, and
 * reset clears both the inherited state and the buffer.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class ShortIndexBuffer extends IndexBuffer {
	ShortBuffer buffer;

	public ShortIndexBuffer(int capacity) {
		super(capacity);
		this.buffer = ByteBuffer.allocateDirect(capacity * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
	}

	@Override
	public CursorBuffer reset() {
		super.reset();
		((Buffer) this.buffer).clear();
		return this;
	}

	@Override
	public IndexBuffer put(int i, short value) {
		this.buffer.put(i, value);
		return this;
	}

	public ShortBuffer getBuffer() {
		((Buffer) this.buffer).position(this.position);
		((Buffer) this.buffer).limit(this.limit);
		return this.buffer;
	}

    @Override
    public void refill() {
    }
}
