/*
 * Lays out and draws tagged text in two modes chosen by variant. Bitmap fonts (variant -1) cut
 * glyphs from one page image using per-style CharMap tables. Subclass fonts supply charWidth,
 * lineHeight, drawGlyph and drawSegment themselves. Text may hold <name> tags that push a CharMap
 * style by name and </name> tags that pop it, tracked on a static style stack. wrapText and
 * measureText fill static line and glyph buffers shared by every instance, so a result must be
 * copied out, as cacheLayout does, before the next measurement. Wrapped and ticker layouts are
 * cached per instance, keyed by the text string.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

public abstract class FontRenderer {
    /**
     * The three shared fonts are built in the static block through createFont with variants 0, 1
     * and 2, and fontOf returns them.
     */
    public static FontRenderer fontSmall;
    public static FontRenderer fontMedium;
    public static FontRenderer fontLarge;
    /**
     * Number of lines recorded so far by addRun; pageX, pageY and pageEnd hold each line's width,
     * its height and the end of its glyph entries (exclusive, counted from the start), 256 slots
     * each.
     */
    private static int glyphCount;
    private static short[] pageX;
    private static short[] pageY;
    private static short[] pageEnd;
    /**
     * Glyph entries for all lines in order: a glyph index for bitmap fonts or the character itself
     * for subclass fonts, paired by position with glyphStyles.
     */
    private static short[] glyphCodes;
    /**
     * Next free slot in glyphCodes and glyphStyles, out of 2048.
     */
    private static int entryCount;
    /**
     * Glyph index per character position of the text being scanned, filled by cacheGlyph; negative
     * values mean the style has no glyph and are skipped.
     */
    private static short[] glyphIndices;
    /**
     * Positions below this already have their lookup in glyphIndices, so a rescan after a wrap
     * rewind reuses them.
     */
    private static int cachedUpTo;
    private static byte[] glyphStyles;
    /**
     * Top index of the style stack in styleIds and styleNames (10 deep); -1 means empty, and reset
     * and buildLayout put the default style 0 at index 0.
     */
    public static int styleTop;
    public static byte[] styleIds;
    public static String[] styleNames;
    /**
     * Page image that bitmap glyphs are cut from; widthData is the table initialize reads into
     * fonts[0]. loadResources sets both.
     */
    private Material pageImage;
    private WidthData widthData;
    /**
     * Style tables indexed by style id; index 0 is the default, and tag names are matched from
     * index 1 up.
     */
    public CharMap[] fonts;
    /**
     * -1 selects the bitmap path; any other value, set by createFont, sends measuring and drawing
     * to the subclass methods.
     */
    public int variant;
    /**
     * When true, every character is a wrap candidate, not only spaces and newlines, so long words
     * break between characters.
     */
    boolean keepTrailing;
    /**
     * Maps a text string to its GlyphLayout; one text has one entry, shared by the wrapped and
     * ticker paths.
     */
    private Hashtable cache;

    /**
     * Horizontal placement within a region that starts at origin. Bit 0x1 centres, 0x2 left-aligns
     * and 0x4 right-aligns, checked in that order; with none of them x is returned without origin.
     * For x 10, origin 100, width 40 and bit 0x1 the result is 100 + 10 - 20 = 90.
     */
    private int alignOffset(final int x, final int origin, final int width, final int anchor) {
        int result = x;
        if ((anchor & 0x1) != 0x0) {
            result = origin + x - width / 2;
        }
        else if ((anchor & 0x2) != 0x0) {
            result = x + origin;
        }
        else if ((anchor & 0x4) != 0x0) {
            result = origin + x - width;
        }
        return result;
    }

    /**
     * Builds a font through the GraphicsFactory singleton and sets variant before prepare, so
     * prepare sees it.
     */
    public static FontRenderer createFont(final int variant) {
        final FontRenderer font = GraphicsFactory.getInstance().createFont();
        font.variant = variant;
        font.prepare();
        return font;
    }

    /**
     * Appends one entry at entryCount and advances it; the caller picks code as a glyph index or a
     * character.
     */
    private void addEntry(final byte style, final int code) {
        FontRenderer.glyphStyles[FontRenderer.entryCount] = style;
        FontRenderer.glyphCodes[FontRenderer.entryCount++] = (short)code;
    }

    /**
     * Stores the glyph index of c at text position index, only for bitmap fonts and only the first
     * time that position is reached. When wrapText rewinds to a break, positions already seen keep
     * their earlier lookup.
     */
    private void cacheGlyph(final byte style, final int index, final char c) {
        if (this.variant == -1 && index >= FontRenderer.cachedUpTo) {
            FontRenderer.glyphIndices[index] = (short)this.fonts[style].indexOf(c);
            FontRenderer.cachedUpTo = index + 1;
        }
    }

    /**
     * Closes the current line. carried is the number of entries added after the chosen break; they
     * are dropped here and added again when scanning resumes at the break. For 12 entries with 3
     * carried, the line ends at entry 9.
     */
    private void addRun(final int width, final int height, final int carried) {
        FontRenderer.entryCount -= carried;
        FontRenderer.pageEnd[FontRenderer.glyphCount] = (short)FontRenderer.entryCount;
        FontRenderer.pageX[FontRenderer.glyphCount] = (short)width;
        FontRenderer.pageY[FontRenderer.glyphCount] = (short)height;
        ++FontRenderer.glyphCount;
    }

    /**
     * Vertical counterpart of alignOffset: 0x400 centres, 0x800 aligns to the top and 0x1000 to
     * the bottom of a block of the given height.
     */
    private int alignWithFlags(final int y, final int origin, final int height, final int anchor) {
        int result = y;
        if ((anchor & 0x400) != 0x0) {
            result = origin + y - height / 2;
        }
        else if ((anchor & 0x800) != 0x0) {
            result = y + origin;
        }
        else if ((anchor & 0x1000) != 0x0) {
            result = origin + y - height;
        }
        return result;
    }

    /**
     * Builds the one-line ticker layout that drawCached uses. Row 0 is a header: [0] the current
     * x, starting at the middle of the clip, [1] the index of the first glyph shown, [3] and [4]
     * the clip width and height it was built for. Rows 1 to 3 hold code, advance and style per
     * character position of text, so tag characters leave zero entries.
     */
    private GlyphLayout buildLayout(final String text, final int x, final int width, final int height) {
        final GlyphLayout layout = new GlyphLayout();
        final short[][] rows = new short[4][];
        layout.glyphs = rows;
        final int length = text.length();
        rows[0] = new short[5];
        rows[0][0] = (short)((width >> 1) + x);
        rows[0][3] = (short)width;
        rows[0][4] = (short)height;
        rows[1] = new short[length];
        rows[2] = new short[length];
        rows[3] = new short[length];
        // The style stack restarts at the default style for each build.
        FontRenderer.styleTop = -1;
        this.pushStyle("default", (byte)0);
        for (int i = 0; i < length; ++i) {
            char c = text.charAt(i);
            if (c == '<') {
                final int tagStart = i + 1;
                while (true) {
                    ++i;
                    // Skips to the closing '>'; an unterminated tag ends the scan and leaves the
                    // remaining rows zero.
                    if (i >= length || text.charAt(i) == '>') {
                        break;
                    }
                }
                if (i >= length) {
                    break;
                }
                // An unknown tag name pushes the default style, so its closing tag still finds an
                // entry to pop.
                if (text.charAt(tagStart) != '/') {
                    final String tag = text.substring(tagStart, i);
                    byte style = 1;
                    while (style < this.fonts.length) {
                        if (this.fonts[style].name.equals(tag)) {
                            this.pushStyle(tag, style);
                            break;
                        }
                        ++style;
                    }
                    if (style == this.fonts.length) {
                        this.pushStyle("default", (byte)0);
                    }
                    continue;
                }
                else {
                    // Starting one past tagStart skips the slash of a closing tag.
                    this.selectStyle(text.substring(1 + tagStart, i));
                    continue;
                }
            }
            // Subclass fonts store the character and its width. Bitmap fonts store the glyph index
            // and the width from kinds, or 0 when the style has no glyph for c.
            if (this.variant != -1) {
                rows[1][i] = (short)c;
                rows[2][i] = (short)this.charWidth(c);
                rows[3][i] = (short)this.currentStyle();
            }
            else {
                rows[3][i] = (short)this.currentStyle();
                rows[1][i] = (short)this.fonts[rows[3][i]].indexOf(c);
                rows[2][i] = (short)(rows[1][i] >= 0 ? this.fonts[rows[3][i]].kinds[rows[1][i]] & 0xFF : 0);
            }
        }
        return layout;
    }

    /**
     * Maps 0, 1 and 2 to the small, medium and large font; any other size gives null.
     */
    public static FontRenderer fontOf(final int size) {
        FontRenderer fontRenderer = null;
        switch (size) {
            case 0: {
                fontRenderer = FontRenderer.fontSmall;
                break;
            }
            case 1: {
                fontRenderer = FontRenderer.fontMedium;
                break;
            }
            case 2: {
                fontRenderer = FontRenderer.fontLarge;
                break;
            }
        }
        return fontRenderer;
    }

    /**
     * Loads a bitmap font: variant stays -1 from the constructor and prepare is not called;
     * initialize reads the tables later.
     */
    public static FontRenderer loadFont(final String path) {
        final FontRenderer font = GraphicsFactory.getInstance().createFont();
        font.loadResources(path);
        return font;
    }

    /**
     * Clears the shared line, entry and lookup counts and starts the style stack with the default
     * style at index 0; each measuring pass starts here.
     */
    private void reset() {
        FontRenderer.styleTop = -1;
        FontRenderer.glyphCount = 0;
        FontRenderer.entryCount = 0;
        FontRenderer.cachedUpTo = 0;
        this.pushStyle("default", (byte)0);
    }

    /**
     * Used only when variant is not -1.
     */
    protected abstract int charWidth(final char c);

    /**
     * Used by drawText to align subclass fonts.
     */
    protected abstract int stringWidth(final String text);

    /**
     * Wraps text to width, then copies each line out of the shared buffers into arrays owned by
     * the layout, so later measuring cannot overwrite them. lineSizes holds the width and height
     * of each line; maxWidth and totalHeight are the widest line and the summed heights.
     */
    public GlyphLayout cacheLayout(final String text, final int width, final int height, final int scrollRepeats) {
        this.wrapText(text, width);
        int maxWidth = 0;
        int totalHeight = 0;
        final GlyphLayout layout = new GlyphLayout();
        final short[][] codes = new short[FontRenderer.glyphCount][];
        final byte[][] styles = new byte[FontRenderer.glyphCount][];
        final short[][] sizes = new short[FontRenderer.glyphCount][];
        layout.glyphs = codes;
        layout.styles = styles;
        layout.lineSizes = sizes;
        int entry = 0;
        for (int line = 0; line < FontRenderer.glyphCount; ++line) {
            // pageEnd is cumulative, so a line's glyph count is its end minus the previous end; &
            // 0xFFFF reads the shorts as unsigned.
            int count = FontRenderer.pageEnd[line] & 0xFFFF;
            if (line > 0) {
                count -= (FontRenderer.pageEnd[line - 1] & 0xFFFF);
            }
            final int rowWidth = FontRenderer.pageX[line] & 0xFFFF;
            final int rowHeight = FontRenderer.pageY[line] & 0xFFFF;
            maxWidth = Math.max(maxWidth, rowWidth);
            totalHeight += rowHeight;
            codes[line] = new short[count];
            styles[line] = new byte[count];
            (sizes[line] = new short[2])[0] = (short)rowWidth;
            sizes[line][1] = (short)rowHeight;
            for (int k = 0; k < count; ++k) {
                styles[line][k] = FontRenderer.glyphStyles[entry];
                codes[line][k] = FontRenderer.glyphCodes[entry];
                ++entry;
            }
        }
        layout.maxWidth = (short)maxWidth;
        layout.totalHeight = (short)totalHeight;
        layout.width = (short)width;
        layout.height = (short)height;
        layout.scrollY = 0;
        layout.scrollRepeats = (short)scrollRepeats;
        layout.scrollCount = 0;
        layout.topLine = 0;
        // Lines that can scroll above the top while the clip stays filled, taking the first line's
        // height for every line. For example, 10 lines in a 60-pixel clip with a 12-pixel first
        // line give 10 - 5 = 5.
        layout.maxTopLine = (short)(FontRenderer.glyphCount - height / FontRenderer.pageY[0]);
        return layout;
    }

    public GlyphLayout drawStringPadded(final Renderer painter, final int x, final int y, final String text, final int anchor, final int scrollRepeats) {
        return this.drawStringOffset(painter, x, y, text, anchor, painter.getOriginX(), painter.getOriginY(), painter.getClipWidth(), painter.getClipHeight(), 0, scrollRepeats);
    }

    public GlyphLayout drawStringOffset(final Renderer painter, final int x, final int y, final String text, final int anchor, final int clipX, final int clipY, final int clipWidth, final int clipHeight, final int spacing, final int scrollRepeats) {
        return this.drawStringAtLine(painter, x, y, text, anchor, clipX, clipY, clipWidth, clipHeight, spacing, 0, scrollRepeats);
    }

    /**
     * Same as drawStringFull with automatic scrolling instead of line scrolling.
     */
    public GlyphLayout drawStringAtLine(final Renderer painter, final int x, final int y, final String text, final int anchor, final int clipX, final int clipY, final int clipWidth, final int clipHeight, final int spacing, final int topLine, final int scrollRepeats) {
        return this.drawStringFull(painter, x, y, text, anchor, clipX, clipY, clipWidth, clipHeight, spacing, topLine, scrollRepeats, false);
    }

    /**
     * Draws wrapped text clipped to the given area and returns its layout, or null for null or
     * blank text. With lineScroll the text eases toward topLine; otherwise, with scrollRepeats
     * non-zero, the text moves up one pixel per call. Scroll state lives in the cached layout, so
     * it carries across calls.
     */
    public GlyphLayout drawStringFull(final Renderer painter, final int x, final int y, final String text, final int anchor, final int clipX, final int clipY, final int clipWidth, final int clipHeight, final int spacing, final int topLine, final int scrollRepeats, final boolean lineScroll) {
        if (text != null && !text.trim().equals("")) {
            GlyphLayout layout = this.getCachedLayout(text);
            // A cached layout built for another clip size is rebuilt, which also resets its scroll
            // state.
            if (layout != null && ((layout.width & 0xFFFF) != clipWidth || (layout.height & 0xFFFF) != clipHeight)) {
                layout = null;
                Logger2.log("=======\t\tRe-Cache String: " + text);
            }
            if (layout == null) {
                layout = this.cacheLayout(text, clipWidth, clipHeight, scrollRepeats);
                this.cache.put(text, layout);
            }
            // The caller's scrollRepeats replaces the cached value on each call.
            layout.scrollRepeats = (short)scrollRepeats;
            if (lineScroll) {
                final int firstLineHeight = layout.lineSizes[0][1];
                // An out-of-range topLine keeps the previous one.
                if (topLine >= 0 && topLine <= layout.maxTopLine) {
                    layout.topLine = (short)topLine;
                }
                layout.scrollY = (short)MathUtil.approach(layout.scrollY, -layout.topLine * firstLineHeight, 2.0f);
            }
            else if (layout.scrollRepeats != 0 && layout.scrollCount <= layout.scrollRepeats) {
                // endY is the offset at which the last line sits at the clip bottom, or 0 when the
                // text fits. With clip height 40, total height 100 and one repeat, the first call
                // sets the count to 1 and scrollY to 40, then scrollY drops one pixel per call. At
                // -60 the count passes the repeat total and scrolling stops at -61. With more
                // repeats, the text scrolls until its bottom passes the top (below -100) and
                // restarts at 40.
                final int endY = (layout.totalHeight - clipHeight > 0) ? (clipHeight - layout.totalHeight) : 0;
                if (layout.scrollY == endY && layout.scrollCount == layout.scrollRepeats) {
                    ++layout.scrollCount;
                }
                else if (layout.scrollCount == 0 || layout.scrollY < -layout.totalHeight) {
                    ++layout.scrollCount;
                    layout.scrollY = (short)clipHeight;
                }
                --layout.scrollY;
            }
            final int maxWidth = layout.maxWidth & 0xFFFF;
            final int totalHeight = layout.totalHeight & 0xFFFF;
            // The whole block is aligned vertically inside the clip by its total height; each line
            // is aligned horizontally by its own width.
            int lineY = this.alignWithFlags(y, clipY, totalHeight, anchor);
            final int lineCount = layout.glyphs.length;
            int row = 0;
            while (row < lineCount) {
                final int rowWidth = layout.lineSizes[row][0] & 0xFFFF;
                final int rowHeight = layout.lineSizes[row][1] & 0xFFFF;
                // A line starting below the clip ends the loop, since later lines are lower still.
                if (layout.scrollY + lineY > clipY + clipHeight) {
                    break;
                }
                // only lines that reach into the clip area are drawn
                if (layout.scrollY + lineY + layout.lineSizes[row][1] >= clipY) {
                    int glyphX = this.alignOffset(x, clipX, rowWidth, anchor);
                    final int glyphY = lineY + layout.scrollY;
                    for (int count = layout.glyphs[row].length, j = 0; j < count; ++j) {
                        final int code = layout.glyphs[row][j] & 0xFFFF;
                        // A glyph is drawn only when its box overlaps the clip rectangle, but x
                        // advances either way, so later glyphs keep their places.
                        if (code >= 0) {
                            if (this.variant != -1) {
                                final int charWidth = this.charWidth((char)code);
                                final int lineHeight = this.lineHeight();
                                final int left = Math.max(glyphX, clipX);
                                final int top = Math.max(glyphY, clipY);
                                final int visibleWidth = Math.min(glyphX + charWidth, clipX + clipWidth) - left;
                                final int visibleHeight = Math.min(glyphY + lineHeight, clipY + clipHeight) - top;
                                if (visibleWidth > 0 && visibleHeight > 0) {
                                    this.drawGlyph(painter, (char)code, glyphX, glyphY);
                                }
                                glyphX += charWidth + spacing;
                            }
                            else {
                                final byte style = layout.styles[row][j];
                                // advances and offsets give the glyph's source position in the
                                // page image, kinds its width and flags its height.
                                final int srcX = this.fonts[style].advances[code] & 0xFFFF;
                                final int srcY = this.fonts[style].offsets[code] & 0xFFFF;
                                final int glyphWidth = this.fonts[style].kinds[code] & 0xFF;
                                final int glyphHeight = this.fonts[style].flags[code] & 0xFF;
                                final int left = Math.max(glyphX, clipX);
                                final int top = Math.max(glyphY, clipY);
                                final int visibleWidth = Math.min(glyphX + glyphWidth, clipX + clipWidth) - left;
                                final int visibleHeight = Math.min(glyphY + glyphHeight, clipY + clipHeight) - top;
                                if (visibleWidth > 0 && visibleHeight > 0) {
                                    painter.drawAlignedRegion(this.pageImage, srcX, srcY, glyphWidth, glyphHeight, 0, glyphX, glyphY, 0);
                                }
                                glyphX += glyphWidth + spacing;
                            }
                        }
                    }
                }
                ++row;
                lineY += rowHeight;
            }
            return layout;
        }
        return null;
    }

    /**
     * Breaks text into lines narrower than maxWidth and records them with addRun in the shared
     * buffers. At each candidate character it saves a break point: the width, height, position and
     * style stack before that character. Candidates are spaces and newlines, or every character
     * while keepTrailing is set. When a candidate is reached and the line is already at least
     * maxWidth, the line is cut at the saved break and scanning resumes there. With 10-pixel
     * glyphs, maxWidth 50 and "abcdef", reaching f at width 50 cuts before e, giving "abcd" then
     * "ef".
     */
    public void wrapText(final String text, final int maxWidth) {
        this.reset();
        int rowWidth = 0;
        int rowHeight = 0;
        int i = 0;
        final int length = text.length();
        // state at the last possible break point of the current line
        int breakWidth = 0;
        int glyphsAfterBreak = 0;
        int breakPos = 0;
        int breakHeight = 0;
        int breakStyleTop = 0;
        // Sized like the live stack, so a saved break can restore the exact style nesting.
        final byte[] breakStyleIds = new byte[FontRenderer.styleIds.length];
        final String[] breakStyleNames = new String[FontRenderer.styleNames.length];
        while (true) {
            while (i < length) {
                char c = text.charAt(i);
                if (c == '<') {
                    final int tagStart = i + 1;
                    while (++i < length && text.charAt(i) != '>') {
                    }
                    // An unterminated tag ends the scan, and nothing after its '<' is laid out.
                    if (i >= length) {
                        break;
                    }
                    if (text.charAt(tagStart) != '/') {
                        final String tag = text.substring(tagStart, i);
                        byte style = 1;
                        while (style < this.fonts.length) {
                            if (this.fonts[style].name.equals(tag)) {
                                this.pushStyle(tag, style);
                                break;
                            }
                            ++style;
                        }
                        if (style == this.fonts.length) {
                            this.pushStyle("default", (byte)0);
                        }
                        // Steps past '>' here, since this loop increments only at its end.
                        ++i;
                        continue;
                    }
                    else {
                        this.selectStyle(text.substring(tagStart + 1, i));
                        ++i;
                        continue;
                    }
                }
                this.cacheGlyph(this.currentStyle(), i, c);
                final boolean space = c == ' ';
                final boolean newline = c == '\n' || c == '~';
                if (space || newline || this.keepTrailing) {
                    // Width is checked only at candidates, so the line may already be past
                    // maxWidth when it is cut.
                    if (rowWidth >= maxWidth) {
                        // breakWidth 0 means no usable break, so the over-wide line is kept whole
                        // and the next line starts at i.
                        if (breakWidth != 0) {
                            this.addRun(breakWidth, breakHeight, glyphsAfterBreak);
                            i = breakPos;
                            restoreStyles(breakStyleTop, breakStyleIds, breakStyleNames);
                        }
                        else {
                            this.addRun(rowWidth, rowHeight, 0);
                            breakPos = i;
                        }
                        breakWidth = 0;
                        breakHeight = 0;
                        glyphsAfterBreak = 0;
                        rowWidth = 0;
                        rowHeight = 0;
                        // A space or newline at the cut is consumed as the break; any other
                        // character is scanned again as the first of the new line.
                        if (text.charAt(i) != ' ' && text.charAt(i) != '\n' && text.charAt(i) != '~') {
                            --i;
                        }
                        ++i;
                        continue;
                    }
                    // The break is saved before this character is added, so the cut falls just
                    // before it.
                    glyphsAfterBreak = 0;
                    breakHeight = rowHeight;
                    breakWidth = rowWidth;
                    breakPos = i;
                    breakStyleTop = FontRenderer.styleTop;
                    System.arraycopy(FontRenderer.styleIds, 0, breakStyleIds, 0, breakStyleTop + 1);
                    System.arraycopy(FontRenderer.styleNames, 0, breakStyleNames, 0, breakStyleTop + 1);
                }
                if (newline) {
                    // An empty line still takes a height: lineHeight for subclass fonts, otherwise
                    // the height of the space glyph, or else of the first glyph.
                    if (rowHeight == 0) {
                        if (this.variant != -1) {
                            rowHeight = this.lineHeight();
                        }
                        else if (this.fonts[0].spaceIndex >= 0) {
                            rowHeight = (this.fonts[0].flags[this.fonts[0].spaceIndex] & 0xFF);
                        }
                        else if (this.fonts[0].flags.length > 0) {
                            rowHeight = (this.fonts[0].flags[0] & 0xFF);
                        }
                    }
                    this.addRun(rowWidth, rowHeight, 0);
                    breakWidth = 0;
                    breakHeight = 0;
                    glyphsAfterBreak = 0;
                    rowWidth = 0;
                    rowHeight = 0;
                    // The newline character itself adds no entry.
                    breakPos = i;
                }
                else if (this.variant != -1) {
                    final int charWidth = this.charWidth(c);
                    rowHeight = Math.max(rowHeight, this.lineHeight());
                    this.addEntry(this.currentStyle(), c);
                    rowWidth += charWidth;
                    ++glyphsAfterBreak;
                }
                else {
                    // Characters without a glyph add neither width nor an entry.
                    final short index = FontRenderer.glyphIndices[i];
                    if (index >= 0) {
                        final byte style = this.currentStyle();
                        final int glyphWidth = this.fonts[style].kinds[index] & 0xFF;
                        rowHeight = Math.max(rowHeight, this.fonts[style].flags[index] & 0xFF);
                        this.addEntry(this.currentStyle(), index);
                        rowWidth += glyphWidth;
                        ++glyphsAfterBreak;
                    }
                }
                ++i;
            }
            // Nothing left after the last run, as when text ends in a newline, adds no extra line.
            if (rowWidth <= 0) {
                return;
            }
            if (rowWidth < maxWidth) {
                this.addRun(rowWidth, rowHeight, 0);
                return;
            }
            // With no break point the loop ends and the over-wide line is added as it is.
            if (breakWidth == 0) {
                break;
            }
            // the last line is too wide: cut it at the break point and continue from there
            this.addRun(breakWidth, breakHeight, glyphsAfterBreak);
            rowWidth = 0;
            rowHeight = 0;
            breakHeight = 0;
            breakWidth = 0;
            i = breakPos;
            restoreStyles(breakStyleTop, breakStyleIds, breakStyleNames);
            glyphsAfterBreak = 0;
        }
        this.addRun(rowWidth, rowHeight, 0);
    }

    /**
     * Draws one character of a subclass font at the given position.
     */
    protected abstract void drawGlyph(final Renderer painter, final char c, final int x, final int y);

    /**
     * Draws one line without wrapping, aligned to (x, y) by anchor. For subclass fonts later bit
     * checks win, so 0x1 overrides 0x4 and 0x400 overrides 0x1000. With width 60, line height 12
     * and anchor 0x1|0x400, the text is drawn at x - 30, y - 6. Bitmap fonts measure into the
     * shared buffers and align by the single run's size.
     */
    public void drawText(final Renderer painter, final int x, final int y, final String text, final int anchor) {
        if (this.variant != -1) {
            int offsetX = 0;
            int offsetY = 0;
            final int stringWidth = this.stringWidth(text);
            final int lineHeight = this.lineHeight();
            if (anchor != 0) {
                if ((anchor & 0x2) == 0x2) {
                    offsetX = 0;
                }
                if ((anchor & 0x4) == 0x4) {
                    offsetX = stringWidth;
                }
                if ((anchor & 0x1) == 0x1) {
                    offsetX = stringWidth >> 1;
                }
                if ((anchor & 0x800) == 0x800) {
                    offsetY = 0;
                }
                if ((anchor & 0x1000) == 0x1000) {
                    offsetY = lineHeight;
                }
                if ((anchor & 0x400) == 0x400) {
                    offsetY = lineHeight >> 1;
                }
            }
            this.drawSegment(painter, text, x - offsetX, y - offsetY);
        }
        else {
            this.measureText(text);
            // measureText records one run, so pageX[0] and pageY[0] are the width and height of
            // the whole text.
            final int firstWidth = FontRenderer.pageX[0];
            final int drawY = this.alignWithFlags(y, 0, FontRenderer.pageY[0], anchor);
            int drawX = this.alignOffset(x, 0, firstWidth, anchor);
            for (int i = 0; i < FontRenderer.entryCount; ++i) {
                final short code = FontRenderer.glyphCodes[i];
                final byte style = FontRenderer.glyphStyles[i];
                if (code >= 0) {
                    final int srcX = this.fonts[style].advances[code] & 0xFFFF;
                    final int srcY = this.fonts[style].offsets[code] & 0xFFFF;
                    final int glyphWidth = this.fonts[style].kinds[code] & 0xFF;
                    final int glyphHeight = this.fonts[style].flags[code] & 0xFF;
                    painter.drawAlignedRegion(this.pageImage, srcX, srcY, glyphWidth, glyphHeight, 0, drawX, drawY, 0);
                    drawX += glyphWidth + 0;
                }
            }
        }
    }

    /**
     * Draws a whole string of a subclass font at the position left after the anchor offsets are
     * subtracted.
     */
    protected abstract void drawSegment(final Renderer painter, final String text, final int x, final int y);

    /**
     * Returns true at once for subclass fonts. For bitmap fonts it reads the width table into
     * fonts[0] while widthData is not loaded, keeping any other styles in fonts. It returns false
     * until the page image and the width data both report loaded.
     */
    public boolean initialize() {
        boolean ready = true;
        if (this.variant == -1) {
            if (!this.widthData.loaded) {
                final InputStream stream = this.widthData.open();
                final CharMap charMap = new CharMap(this);
                charMap.read(stream);
                if (this.fonts == null) {
                    this.fonts = new CharMap[1];
                }
                this.fonts[0] = charMap;
            }
            if (!this.pageImage.ensureLoaded() || !this.widthData.loaded) {
                ready = false;
            }
        }
        return ready;
    }

    /**
     * Draws text as a one-line ticker that moves left one pixel per call within the painter's
     * clip, and returns the ticker rows.
     */
    public short[][] drawCached(final Renderer painter, final String text) {
        final int originX = painter.getOriginX();
        final int originY = painter.getOriginY();
        final int clipWidth = painter.getClipWidth();
        final int clipHeight = painter.getClipHeight();
        if (text != null) {
            GlyphLayout layout = this.getCachedLayout(text);
            short[][] ticker = null;
            if (layout != null) {
                ticker = layout.glyphs;
                // A cached layout is reused only if it is a ticker layout (wrapped layouts have
                // lineSizes) built for the same clip size. Drawing one text both ways replaces the
                // cache entry at each switch.
                if (ticker != null && (layout.lineSizes != null || (ticker[0][3] & 0xFFFF) != clipWidth || (ticker[0][4] & 0xFFFF) != clipHeight)) {
                    ticker = null;
                    Logger2.log("=======\t\tRe-Cache String: " + text);
                }
            }
            if (layout == null || ticker == null) {
                layout = this.buildLayout(text, originX, clipWidth, clipHeight);
                this.cache.put(text, layout);
            }
            ticker = layout.glyphs;
            // scroll one pixel to the left; drop the first glyph once it has left the clip area
            short tickerX = (short)(ticker[0][0] - 1);
            int index = ticker[0][1];
            // At most one glyph is dropped per call, matching the one-pixel step.
            if (index < ticker[1].length && tickerX < originX - ticker[2][index]) {
                tickerX += ticker[2][index];
                index = (short)(index + 1);
            }
            // Once every glyph has scrolled past, the ticker restarts at the right edge of the
            // clip.
            if (index == ticker[1].length) {
                tickerX = (short)(originX + clipWidth);
                index = 0;
            }
            ticker[0][0] = tickerX;
            ticker[0][1] = (short)index;
            int drawX = tickerX;
            for (; index < ticker[1].length; ++index) {
                final short code = ticker[1][index];
                final short advance = ticker[2][index];
                final short style = ticker[3][index];
                if (this.variant != -1) {
                    this.drawGlyph(painter, (char)code, drawX, originY);
                }
                else if (code >= 0) {
                    final int srcX = this.fonts[style].advances[code] & 0xFFFF;
                    final int srcY = this.fonts[style].offsets[code] & 0xFFFF;
                    // The clip is narrowed to the glyph's cell and the whole page image is drawn
                    // shifted so the glyph's source position lands at drawX. The painter clip is
                    // then reset to its origin and size.
                    painter.intersectClip(drawX, originY, advance, this.fonts[style].flags[code] & 0xFF);
                    painter.drawTextureAt(this.pageImage, drawX - srcX, originY - srcY, 0, 0);
                    painter.setClip(originX, originY, clipWidth, clipHeight);
                }
                drawX += advance;
                // Glyphs past the right edge are not drawn.
                if (drawX > originX + clipWidth) {
                    break;
                }
            }
            return ticker;
        }
        return null;
    }

    /**
     * Called by createFont after variant is set.
     */
    public abstract void prepare();

    /**
     * Line height of a subclass font, used for wrapping, empty-line height and visibility checks.
     */
    public abstract int lineHeight();

    /**
     * For name "a" this loads "/a.png" and "/a.wbl".
     */
    public void loadResources(final String path) {
        this.pageImage = Material.load("/" + path + ".png");
        this.widthData = WidthData.of("/" + path + ".wbl");
    }

    /**
     * Style id at the top of the stack; needs a non-empty stack, as reset and buildLayout provide.
     */
    public byte currentStyle() {
        return FontRenderer.styleIds[FontRenderer.styleTop];
    }

    /**
     * Handles a closing tag. It scans from the top down and, at each entry with that name, sets
     * the top just below it, then keeps going down. With the stack default, bold, italic, bold,
     * closing bold leaves only default. A name not on the stack changes nothing.
     */
    public byte selectStyle(final String name) {
        for (int i = FontRenderer.styleTop; i > -1; i--) {
            if (FontRenderer.styleNames[i].equals(name)) {
                i--;
                FontRenderer.styleTop = i;
            }
        }
        return FontRenderer.styleIds[FontRenderer.styleTop];
    }

    /** Puts back a style stack saved with its top, as wrapText does when it rewinds to a break. */
    private static void restoreStyles(final int top, final byte[] ids, final String[] names) {
        // Only entries 0 to top are copied; higher slots keep whatever they held.
        FontRenderer.styleTop = top;
        System.arraycopy(ids, 0, FontRenderer.styleIds, 0, top + 1);
        System.arraycopy(names, 0, FontRenderer.styleNames, 0, top + 1);
    }

    public void finish() {
    }

    /**
     * Measures text as one bitmap-font line: every glyph goes into a single run, with no width
     * limit and no newline handling.
     */
    public void measureText(final String text) {
        this.reset();
        final int length = text.length();
        String tagName = "";
        int height = 0;
        int width = 0;
        for (int i = 0; i < length; ++i) {
            char c = text.charAt(i);
            if (c == '<') {
                final int tagStart = i + 1;
                // Expects every '<' to have a matching '>'.
                do {
                    ++i;
                    c = text.charAt(i);
                } while (c != '>');
                if (text.charAt(tagStart) != '/') {
                    tagName = text.substring(tagStart, i);
                    byte style = 1;
                    while (style < this.fonts.length) {
                        if (this.fonts[style].name.equals(tagName)) {
                            this.pushStyle(tagName, style);
                            break;
                        }
                        ++style;
                    }
                    if (style == this.fonts.length) {
                        this.pushStyle("default", (byte)0);
                    }
                    continue;
                }
                else {
                    tagName = text.substring(1 + tagStart, i);
                    this.selectStyle(tagName);
                    continue;
                }
            }
            this.cacheGlyph(this.currentStyle(), i, c);
            final short index = FontRenderer.glyphIndices[i];
            if (index >= 0) {
                final byte style = this.currentStyle();
                final int glyphWidth = this.fonts[style].kinds[index] & 0xFF;
                height = Math.max(height, this.fonts[style].flags[index] & 0xFF);
                this.addEntry(this.currentStyle(), index);
                width += glyphWidth;
            }
        }
        this.addRun(width, height, 0);
    }

    /**
     * Gives null for a text never laid out by drawStringFull or drawCached.
     */
    public GlyphLayout getCachedLayout(final String key) {
        return (GlyphLayout)this.cache.get(key);
    }

    /**
     * Pushes onto the 10-entry style stack.
     */
    public void pushStyle(final String name, final byte style) {
        FontRenderer.styleIds[++FontRenderer.styleTop] = style;
        FontRenderer.styleNames[FontRenderer.styleTop] = name;
    }

    static {
        FontRenderer.fontSmall = createFont(0);
        FontRenderer.fontMedium = createFont(1);
        FontRenderer.fontLarge = createFont(2);
        // Capacity: 256 lines, 2048 glyph entries and positions, and 10 nested styles.
        FontRenderer.pageX = new short[256];
        FontRenderer.pageY = new short[256];
        FontRenderer.pageEnd = new short[256];
        FontRenderer.glyphCodes = new short[2048];
        FontRenderer.glyphIndices = new short[2048];
        FontRenderer.glyphStyles = new byte[2048];
        FontRenderer.styleTop = -1;
        FontRenderer.styleIds = new byte[10];
        FontRenderer.styleNames = new String[10];
    }

    /**
     * New instances are bitmap fonts until createFont sets variant.
     */
    public FontRenderer() {
        this.variant = -1;
        this.keepTrailing = true;
        this.cache = new Hashtable();
    }
}
