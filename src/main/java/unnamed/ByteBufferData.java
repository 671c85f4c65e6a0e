/*
 * Backs an ArrayWriter with a NIO ByteBuffer so written data can be handed to native code. The
 * capacity constructor allocates a direct buffer in native byte order, with float and short views
 * over the same memory. The wrapping constructor adopts an existing buffer with its position and
 * limit and creates no views. getBuffer copies the writer's position and limit onto the buffer
 * before returning it.
 */
package unnamed;

import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ByteBufferData extends ArrayWriter {
    ByteBuffer byteBuffer;
    ShortBuffer shortBuffer;
    FloatBuffer floatBuffer;

    // BufferUtils.copy is native: libGDX's natives are loaded the way libGDX loads them.
    static {
        GdxNativesLoader.load();
    }

    public ByteBufferData(int capacity) {
        super(capacity);
        // Native order matches what native copies expect, and because the views share these bytes,
        // floats written by upload appear in byteBuffer.
        this.byteBuffer = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
        this.floatBuffer = this.byteBuffer.asFloatBuffer();
        this.shortBuffer = this.byteBuffer.asShortBuffer();
    }

    public ByteBufferData(ByteBuffer byteBuffer) {
        super(byteBuffer.capacity());
        this.byteBuffer = byteBuffer;
        this.position = byteBuffer.position();
        this.limit = byteBuffer.limit();
    }

    @Override
    public CursorBuffer reset() {
        super.reset();
        ((Buffer) byteBuffer).clear();
        return this;
    }

    @Override
    public ArrayWriter put(int index, byte value) {
        byteBuffer.put(index, value);
        return this;
    }

    @Override
    public void refill() {
    }

    @Override
    public void upload(float[] src, int offset, int length) {
        ((Buffer) floatBuffer).clear();
        BufferUtils.copy(src, floatBuffer, length, offset);
    }

    public ByteBuffer getBuffer() {
        ((Buffer) byteBuffer).position(this.position);
        ((Buffer) byteBuffer).limit(this.limit);
        return byteBuffer;
    }
}
