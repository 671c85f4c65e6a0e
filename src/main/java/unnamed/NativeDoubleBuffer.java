/*
 * Native-order direct buffer of doubles, eight bytes per element; reset clears the base cursor and
 * the NIO buffer together, and asDoubleBuffer2 copies the base position and limit onto the shared
 * buffer before returning it.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;

public class NativeDoubleBuffer extends NativeBufferBase {
    DoubleBuffer buffer;

    public NativeDoubleBuffer(int capacity) {
        super(capacity);
        buffer = ByteBuffer.allocateDirect(capacity * 8).order(ByteOrder.nativeOrder()).asDoubleBuffer();
    }

    @Override
    public CursorBuffer reset() {
        super.reset();
        ((Buffer) buffer).clear();
        return this;
    }

    @Override
    public void refill() {
    }

    public DoubleBuffer asDoubleBuffer2() {
        ((Buffer) buffer).position(this.position);
        ((Buffer) buffer).limit(this.limit);
        return buffer;
    }
}
