/*
 * Caches one byte of color mode, starting at 1, and pushes it to a Renderer.
 */
package unnamed;

public class ByteState
{

    public ByteState()
    {
        value = 1;
    }

    public void sync(ByteState other, Renderer p)
    {
        // The renderer is called only when the other value differs, so unchanged state costs no
        // call.
        if(value != other.value)
        {
            value = other.value;
            p.setColorMode(value);
        }
    }

    public void write(Renderer p)
    {
        p.setColorMode(value);
    }

    public byte value;
}
