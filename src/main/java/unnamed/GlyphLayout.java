package unnamed;

/**
 * Wrapped text cached by FontRenderer under its string: glyph codes, styles and the width and
 * height of each line, the clip size it was built for and the scroll state of the text box.
 */
public class GlyphLayout {
    /**
     * All sizes and scroll values are shorts, so each is limited to 32767.
     */
    public short[][] glyphs;
    public byte[][] styles;
    public short[][] lineSizes;
    public short maxWidth;
    public short totalHeight;
    public short width;
    public short height;
    public short scrollY;
    public short scrollRepeats;
    public short scrollCount;
    public short topLine;
    public short maxTopLine;
}
