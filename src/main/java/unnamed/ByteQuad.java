/*
 * Mutable four-byte colour holder that packs, compares, swaps channels, copies and clears in
 * place.
 */
package unnamed;

public class ByteQuad
{
    // red, green, blue, alpha
    public byte red;
    public byte green;
    public byte blue;
    public byte alpha;

    public int toPacked()
    {
        // Red is shifted highest and alpha lowest, so the channel order in the int is red, green,
        // blue, alpha.
        return red << 24 | green << 16 | blue << 8 | alpha;
    }

    public boolean sameAs(ByteQuad another)
    {
        return red == another.red && green == another.green && blue == another.blue && alpha == another.alpha;
    }

    public void swapPairs()
    {
        // Swaps within pairs: channels (1, 2, 3, 4) become (2, 1, 4, 3).
        byte t = red;
        red = green;
        green = t;
        t = blue;
        blue = alpha;
        alpha = t;
    }

    public void copyFrom(ByteQuad another)
    {
        red = another.red;
        green = another.green;
        blue = another.blue;
        alpha = another.alpha;
    }

    public void reset()
    {
        red = 0;
        green = 0;
        blue = 0;
        alpha = 0;
    }
}
