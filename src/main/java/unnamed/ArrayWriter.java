/*
 * Abstract byte writer over a cursor buffer whose readByte always returns 0.
 */
package unnamed;

public abstract class ArrayWriter extends CursorBuffer {

    public ArrayWriter(int mark) {
        super(mark);
    }

    public abstract ArrayWriter put(int i, byte b);
    
    public abstract void upload(float[] src, int offset, int length);

    @Override
    public byte readByte() {
        return 0;
    }

    /**
     * The post-increment writes at the old position and then moves the cursor on by one.
     */
    public ArrayWriter put(byte b)
    {
    	return put(position++,b);
    }
}
