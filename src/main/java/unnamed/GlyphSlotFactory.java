package unnamed;

// Glyph slots reuse the RectBounds fields:
// left - slot index
// top - glyph x pos
// right - glyph y pos
// bottom - glyph width
// padding - line height
class GlyphSlotFactory extends LruCache
{
    final BitmapFont font;

    GlyphSlotFactory(BitmapFont font, int count)
    {
        super(count);

        this.font = font;
    }

    /**
     * Each hash maps to a fixed cell in a square 512-pixel atlas. Example: lineHeight 32 gives 16
     * cells per row, so hash 20 is at column 4, row 1.
     */
    @Override
    public LinkableNode create(Object src, int hash)
    {
        RectBounds glyph = new RectBounds();

        glyph.left = hash;            
        
        // this is for 512x512
        int count = 512  / font.lineHeight();
        int sx = hash % count;
        int sy = hash / count;
        
        glyph.top = sx * font.lineHeight();
        
        glyph.right = sy * font.lineHeight();
        
        glyph.bottom = font.charWidth((Character)src);// out width
        glyph.padding = font.lineHeight(); // out height
        
        font.renderGlyph(((Character)src).charValue(), glyph.top, glyph.right);
        
        return glyph;
    }  

    /**
     * A reused slot keeps its atlas cell and only the width and glyph image are replaced.
     */
    @Override
    public void store(Object src, LinkableNode res)
    {
        RectBounds gs = (RectBounds)res;
        
        int x = gs.top;
        int y = gs.right;
        
        gs.bottom = font.charWidth((Character)src);
        
        // x, y is a cached slot
        font.renderGlyph(((Character)src).charValue(), x, y);
    }
    
}
