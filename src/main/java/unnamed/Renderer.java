/*
 * Abstract 2D drawing layer over a matrix stack and three batching renderers: its draw methods
 * turn rectangles, gradients, text, nine-patch frames, tiled images and animated frames into
 * vertex data on the y = 0 plane, with screen y carried on the z axis. Each draw reaches a batcher
 * through useTexturedRenderer, useColorRenderer or useGeometryRenderer, and switching batchers
 * flushes the one active before, so output keeps call order. The shared state is the current ARGB
 * color, which many helpers save and restore around their call, plus the clip: origin, clip size,
 * a scissor rectangle and a 20-deep save stack. initialize must run before any draw, and a frame
 * is bracketed by startRender and endRender, with backend work left to the abstract methods.
 */
package unnamed;

public abstract class Renderer {
    /**
     * Last constructed renderer; the constructor sets it and getInstance returns it, so a later
     * construction replaces it.
     */
    static Renderer instance = null;

    // anchor flags
    public static int HCENTER = 1;
    public static int VCENTER = 2;
    /**
     * These are bit flags combined with OR; drawAlignedRegion tests HCENTER, VCENTER, RIGHT and
     * BOTTOM, while LEFT and TOP need no shift there because a region already extends right and
     * down from its point.
     */
    public static int LEFT = 4;
    public static int RIGHT = 8;
    public static int TOP = 16;
    public static int BOTTOM = 32;

    /**
     * Scratch buffer of 16 floats that loadTransform hands to GLState.multiply and then reads into
     * a Matrix; being static, it is shared by every instance.
     */
    public static float[] matrixValues = new float[16];

    /**
     * Clip size, and below it the clip origin, as last given to setClip, with sizes clamped to
     * zero or more; popScissor does not restore these, only the scissor rectangle.
     */
    protected int clipWidth;
    protected int clipHeight;
    /**
     * State object last passed to setRenderState; reapplyState copies it into renderState again,
     * so it must be set before reapplyState is called.
     */
    public RenderState currentState;
    QuadBatch2 texturedRenderer;
    ShapeRenderer colorRenderer;
    ParticleEmitterRenderer geometryRenderer;
    /**
     * Batcher currently collecting geometry; it stays null until initialize runs, and the use
     * methods flush it before switching.
     */
    public Updatable activeRenderer;
    protected int originX;
    protected int originY;
    /**
     * Working state that setRenderState, reapplyState and restoreState copy into; baseState is the
     * default that restoreState goes back to.
     */
    RenderState renderState = new RenderState();
    RenderState baseState = new RenderState();
    /**
     * Both matrices are rebuilt in resize, and afterwards projection holds the product that
     * restoreState publishes.
     */
    Matrix4 modelView = new Matrix4();
    public Matrix4 projection = new Matrix4();
    /**
     * Reusable scratch objects for setClip, so changing the clip allocates nothing.
     */
    Matrix transform = new Matrix();
    Vector2f point = new Vector2f();
    /**
     * Scissor rectangle in transformed, screen-scaled units, computed by setClip and restored by
     * popScissor; updateState is called after each change.
     */
    public Bounds scissor = new Bounds();
    /**
     * Fixed 20 slots filled lazily by pushScissor, with stackDepth as the next free slot; a 21st
     * nested push, or a pop with nothing pushed, throws ArrayIndexOutOfBoundsException.
     */
    public Bounds[] scissorStack = new Bounds[20];
    int stackDepth = 0;
    /**
     * Current ARGB color; -1 sets every bit, which is opaque white, and drawAlignedRegion draws
     * nothing while its alpha byte is 0.
     */
    protected int color = -1;
    /**
     * Returned by getColorComponents and overwritten on every call, so callers must read it before
     * the next call.
     */
    float[] colorComponents = new float[4];
    int[] colorValues = new int[4];

    public Renderer() {
        // all drawing primitives make use of this instance
        instance = this;
    }

    /**
     * Packs the four interpolated channels into one ARGB word, each masked to its byte, and makes
     * it the current color; callers read it back with getColor.
     */
    private void setInterpolatedColor(int startA, int startR, int startG, int startB, int endA, int endR, int endG,
            int endB, int steps, int step) {
        setColor(interpolate(startA, endA, steps, step) << 24 & 0xFF000000
                | interpolate(startR, endR, steps, step) << 16 & 0xFF0000
                | interpolate(startG, endG, steps, step) << 8 & 0xFF00
                | interpolate(startB, endB, steps, step) & 0xFF);
    }

    /**
     * Frame index cycling through 0..cells-1, each held for frameDuration ticks of
     * GlobalConfig.getLevel(). Example: cells 4, frameDuration 5, level 37 gives 37 % 20 = 17 and
     * 17 / 5 = 3. A zero cells or frameDuration throws ArithmeticException.
     */
    public static int randomCell(int cells, int frameDuration) {
        return GlobalConfig.getLevel() % (cells * frameDuration) / frameDuration;
    }

    /**
     * Like randomCell but runs forward then back. With cells 4 and frameDuration 5, last is 3 and
     * the period 30: ticks 0-14 give 0, 1, 2 and ticks 15-29 give 6 - tick / 5 = 3, 2, 1, so
     * neither end repeats. cells of 1 makes the modulus zero and throws ArithmeticException.
     */
    public static int randomPingPong(int cells, int frameDuration) {
        int last = cells - 1;
        int tick = GlobalConfig.getLevel() % (last * frameDuration * 2);
        return tick < last * frameDuration ? tick / frameDuration : last * 2 - tick / frameDuration;
    }

    /**
     * Tiles one border strip from the right half of image across the box in three passes: whole
     * tiles, then a partial column and row for the leftover, then the leftover corner. orientation
     * is first decoded into swap and mirror bits so partial pieces are cut from the right part of
     * the source.
     */
    private void drawTiledBorder(Material image, int x, int y, int width, int height, int orientation) {
        int swapAxes;
        int mirrorY;
        int mirrorX;
        // 0 is plain, 1 to 3 mirror on y, x or both, and 4 to 7 also swap the axes, as
        // drawAlignedRegion does for orientations of 4 and up.
        switch (orientation) {
            case 1:
                swapAxes = 0;
                mirrorY = 1;
                mirrorX = 0;
                break;
            case 2:
                swapAxes = 0;
                mirrorY = 0;
                mirrorX = 1;
                break;
            case 3:
                swapAxes = 0;
                mirrorY = 1;
                mirrorX = 1;
                break;
            case 4:
                swapAxes = 1;
                mirrorY = 0;
                mirrorX = 0;
                break;
            case 5:
                swapAxes = 1;
                mirrorY = 0;
                mirrorX = 1;
                break;
            case 6:
                swapAxes = 1;
                mirrorY = 1;
                mirrorX = 0;
                break;
            case 7:
                swapAxes = 1;
                mirrorY = 1;
                mirrorX = 1;
                break;
            default:
                swapAxes = 0;
                mirrorY = 0;
                mirrorX = 0;
                break;
        }
        // The image's left half holds the corner and its right half the edge, so one tile is half
        // the image width wide.
        int tileW = image.getWidth() >> 1;
        int tileH = image.getHeight();
        int tileX = 0;
        int tileY;
        // After the loops tileX and tileY sit just past the last whole tile. Example: width 50
        // with tileW 16 places tiles at x, x+16 and x+32 and leaves tileX = x+48.
        for (tileY = y; tileY - y <= height - tileH; tileY += tileH) {
            for (tileX = x; tileX - x <= width - tileW; tileX += tileW) {
                // Each whole tile is the tileW-sized square that starts at column tileW of the
                // image.
                drawAlignedRegion(image, tileW, 0, tileW, tileW, orientation, tileX, tileY, 0);
            }
        }
        // Width and height left uncovered by whole tiles; in the example above restX = 50 - 48 =
        // 2.
        int restX = width - tileX + x;
        int restY = height - tileY + y;
        if (restX > 0) {
            int srcY;
            int srcH;
            int srcW;
            int srcX;
            if (swapAxes == 0) {
                srcY = 0;
                srcH = tileH;
                srcW = restX;
                // Mirrored, the slice is cut from the far end of the edge half, tileW - restX into
                // it, instead of from its start.
                srcX = mirrorX != 0 ? tileW - restX + tileW : tileW;
            } else {
                // With swapped axes the leftover screen width runs along the image's height, so
                // restX sizes srcH instead of srcW.
                srcH = restX;
                srcW = tileW;
                srcY = mirrorY != 0 ? tileH - restX : 0;
                srcX = tileW;
            }
            for (int row = y; row - y <= height - tileH; row += tileH) {
                drawAlignedRegion(image, srcX, srcY, srcW, srcH, orientation, tileX, row, 0);
            }
        }
        if (restY > 0) {
            int srcH;
            int srcW;
            int srcY;
            int srcX;
            if (swapAxes == 0) {
                srcH = restY;
                srcW = tileW;
                srcY = mirrorY != 0 ? tileH - restY : 0;
                srcX = tileW;
            } else {
                srcY = 0;
                srcH = tileH;
                srcW = restY;
                srcX = mirrorX != 0 ? tileW - restY + tileW : tileW;
            }
            for (int column = x; column - x <= width - tileW; column += tileW) {
                drawAlignedRegion(image, srcX, srcY, srcW, srcH, orientation, column, tileY, 0);
            }
        }
        // The corner piece at (tileX, tileY) takes the leftover in both directions at once.
        if (restX > 0 || restY > 0) {
            int srcX;
            int srcH;
            int srcW;
            int srcY;
            if (swapAxes == 0) {
                srcX = mirrorX != 0 ? tileW + (tileW - restX) : tileW;
                srcH = restY;
                srcW = restX;
                srcY = mirrorY != 0 ? tileH - restY : 0;
            } else {
                srcX = mirrorX != 0 ? tileW + (tileW - restY) : tileW;
                srcH = restX;
                srcW = restY;
                srcY = mirrorY != 0 ? tileH - restX : 0;
            }
            drawAlignedRegion(image, srcX, srcY, srcW, srcH, orientation, tileX, tileY, 0);
        }
    }

    /**
     * True for the first period ticks of each cycle of 2 * period; with period 10, levels 0-9 give
     * true and 10-19 false.
     */
    public static boolean isBlinkOn(int period) {
        return GlobalConfig.getLevel() % (period * 2) < period;
    }

    /**
     * Moves from toward to by step / steps of their distance, truncated. Example: 200 to 100 with
     * steps 10 and step 3 gives delta 30 and returns 170; step equal to steps returns to. The
     * callers here only pass steps above zero.
     */
    private int interpolate(int from, int to, int steps, int step) {
        if (from != to) {
            int delta = (int) ((float) step / steps * Math.abs(from - to));
            if (from > to) {
                from -= delta;
            } else {
                from += delta;
            }
        }
        return from;
    }

    public static Renderer getInstance() {
        return instance;
    }

    public int getGreen() {
        return getColor() >> 8 & 0xFF;
    }

    public int getRed() {
        return getColor() >> 16 & 0xFF;
    }

    public int getAlpha() {
        return getColor() >> 24 & 0xFF;
    }

    /**
     * Channels as 0..1 floats in RGBA order, the form the batchers take for vertex colors.
     */
    public float[] getColorComponents() {
        colorComponents[0] = getRed() / 255.0F;
        colorComponents[1] = getGreen() / 255.0F;
        colorComponents[2] = getBlue() / 255.0F;
        colorComponents[3] = getAlpha() / 255.0F;
        return colorComponents;
    }

    /**
     * Copies currentState back into renderState; setRenderState must have run first.
     */
    public void reapplyState() {
        renderState.copyFrom(currentState, this);
    }

    public abstract void flush();

    public abstract void setAlphaFunction(byte format);

    public abstract void setBlendFunction(byte source, byte destination);

    public abstract void setLineWidth(float width);

    /**
     * 2D y goes to 3D z, which keeps all 2D drawing on the y = 0 plane.
     */
    public void translate2D(float x, float y) {
        translate(x, 0.0F, y);
    }

    /**
     * A zero move skips the GLState call.
     */
    public void translate(float tx, float ty, float tz) {
        if (tx != 0.0F || ty != 0.0F || tz != 0.0F) {
            GLState.translate(tx, ty, tz);
        }
    }

    /**
     * All three vertices get the same color; argb is set only so getColorComponents can convert
     * it, and the field is then restored directly without another setColor call.
     */
    public void drawTransformedQuad(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3,
            float z3, int argb) {
        int oldColor = color;
        setColor(argb);
        float[] colors = getColorComponents();
        useGeometryRenderer().renderParticles(x1, y1, z1, x2, y2, z2, x3, y3, z3, colors[0], colors[1], colors[2],
                colors[3], colors[0], colors[1], colors[2], colors[3], colors[0], colors[1], colors[2], colors[3]);
        color = oldColor;
    }

    public void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3, int argb) {
        drawTransformedQuad(x1, 0.0F, y1, x2, 0.0F, y2, x3, 0.0F, y3, argb);
    }

    /**
     * Rebuilds clip, viewport and camera for a width by height target; setOrtho receives width - 1
     * and height - 1 as extents, and the last step multiplies modelView into projection, which
     * restoreState then publishes.
     */
    public void resize(int width, int height) {
        setClip(0, 0, width, height);
        setViewport(0, 0, width, height);
        projection.setOrtho(-1000.0F, 1000.0F, 0.5F, width - 1, height - 1, 0.5F, true);
        modelView.lookAt(new Vector3f(0.0F, 0.0F, height), new Vector3f(0.0F, -1.0F, 0.0F),
                new Vector3f(0.0F, 0.0F, -1.0F));
        projection.multiply(modelView, projection);
    }

    public abstract void setClipRect(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha);

    /**
     * Both corners are placed on the y = 0 plane and drawn through drawColoredRect.
     */
    public void drawTexturedRect(int x1, int y1, int x2, int y2, int argb) {
        drawColoredRect(x1, 0, y1, x2, 0, y2, argb);
    }

    /**
     * Draws shapes nested inside each other through drawIndexedTriangles with a 0 to 360 sweep;
     * each is 2 smaller in both sizes and moved 1 right and down, so they stay centered, until
     * width or height runs out.
     */
    public void drawArc(int startColor, int endColor, int x, int y, int width, int height) {
        int startA = startColor >> 24 & 0xFF;
        int startR = startColor >> 16 & 0xFF;
        int startG = startColor >> 8 & 0xFF;
        int startB = startColor & 0xFF;
        int endA = endColor >> 24 & 0xFF;
        int endR = endColor >> 16 & 0xFF;
        int endG = endColor >> 8 & 0xFF;
        int endB = endColor & 0xFF;
        int oldColor = getColor();
        int step = height;
        // concentric rings shrinking towards the end color
        for (; width > 0 && step > 0; width -= 2, step -= 2) {
            // step starts at height, so the outermost ring gets exactly the end color and smaller
            // rings move back toward the start; with height 10, the ring with step 6 sits 60% of
            // the way from start to end.
            setInterpolatedColor(startA, startR, startG, startB, endA, endR, endG, endB, height, step);
            drawIndexedTriangles(x, y, width, step, 0, 360, getColor());
            x++;
            y++;
        }
        setColor(oldColor);
    }

    public abstract void drawFilledTriangles(int x, int y, int width, int height, int startAngle, int arcAngle,
            int argb);

    /**
     * Fills 1-pixel columns when horizontal, otherwise rows; strip i is i / size of the way from
     * start to end, so the last strip stops one step short of endColor. Example: red 0 to 200 over
     * width 4 gives 0, 50, 100, 150.
     */
    public void drawGradientRect(int startColor, int endColor, int x, int y, int width, int height,
            boolean horizontal) {
        int startA = startColor >> 24 & 0xFF;
        int startR = startColor >> 16 & 0xFF;
        int startG = startColor >> 8 & 0xFF;
        int startB = startColor & 0xFF;
        int endA = endColor >> 24 & 0xFF;
        int endR = endColor >> 16 & 0xFF;
        int endG = endColor >> 8 & 0xFF;
        int endB = endColor & 0xFF;
        int oldColor = getColor();
        if (horizontal) {
            for (int i = 0; i < width; i++) {
                setInterpolatedColor(startA, startR, startG, startB, endA, endR, endG, endB, width, i);
                fillRectBlended(x + i, y, 1, height, getColor());
            }
        } else {
            for (int i = 0; i < height; i++) {
                setInterpolatedColor(startA, startR, startG, startB, endA, endR, endG, endB, height, i);
                fillRectBlended(x, y + i, width, 1, getColor());
            }
        }
        setColor(oldColor);
    }

    /**
     * Anchor bits pick offsets into the box before the font draws: bit 2 gives x 0, else bit 4 the
     * full width, else bit 1 half of it; bit 0x1000 gives y = height and 0x400 half of it, unless
     * 0x800 is set. These bits are tested directly here, not through the static flag fields.
     */
    public void drawText(int mode, FontRenderer font, String text, int x, int y, int width, int height, int anchor) {
        int offsetY = 0;
        int offsetX;
        if (anchor != 0) {
            offsetX = (anchor & 2) == 2 ? 0 : (anchor & 4) == 4 ? width : (anchor & 1) == 1 ? width >> 1 : 0;
            if ((anchor & 0x800) != 2048) {
                if ((anchor & 0x1000) == 4096) {
                    offsetY = height;
                } else if ((anchor & 0x400) == 1024) {
                    offsetY = height >> 1;
                }
            }
        } else {
            offsetX = 0;
        }
        // The scissor is saved and restored around the draw, but origin and clip size keep the
        // values setClip sets here.
        pushScissor();
        setClip(x, y, width, height);
        font.drawStringPadded(this, offsetX, offsetY, text, anchor, mode);
        popScissor();
    }

    /**
     * Same as drawText, with argb as the current color for this call only.
     */
    public void drawTextColored(int mode, FontRenderer font, String text, int x, int y, int width, int height,
            int anchor, int argb) {
        int oldColor = getColor();
        setColor(argb);
        drawText(mode, font, text, x, y, width, height, anchor);
        setColor(oldColor);
    }

    /**
     * currentState keeps the caller's object for reapplyState, while its values are copied into
     * renderState.
     */
    public void setRenderState(RenderState state) {
        if (renderState == null) {
            renderState = new RenderState();
            renderState.apply(this);
        }
        currentState = state;
        renderState.copyFrom(state, this);
    }

    /**
     * Fills matrixValues through GLState and copies them into matrix; setClip uses this to place
     * the scissor origin.
     */
    public void loadTransform(Matrix matrix) {
        GLState.multiply(matrixValues);
        matrix.setFromArray(matrixValues);
    }

    public abstract void drawMesh(SpriteEntry3 mesh);

    public void drawTextAt(FontRenderer font, String text, int x, int y, int anchor) {
        font.drawText(this, x, y, text, anchor);
    }

    public void drawTextWithColor(FontRenderer font, String text, int x, int y, int anchor, int argb) {
        int oldColor = getColor();
        setColor(argb);
        font.drawText(this, x, y, text, anchor);
        setColor(oldColor);
    }

    /**
     * Clips to the box and draws through the font's cached path in argb, then restores the scissor
     * and the color.
     */
    public void drawTextScaled(FontRenderer font, String text, int x, int y, int width, int height, int argb) {
        int oldColor = getColor();
        setColor(argb);
        pushScissor();
        setClip(x, y, width, height);
        font.drawCached(this, text);
        popScissor();
        setColor(oldColor);
    }

    public abstract void drawTexture(Material texture);

    /**
     * Draws the whole image with the given orientation and anchor.
     */
    public void drawTextureAt(Material image, int x, int y, int orientation, int anchor) {
        drawAlignedRegion(image, 0, 0, image.getWidth(), image.getHeight(), orientation, x, y, anchor);
    }

    /**
     * Fills the inside of a nine-patch frame, inset by half the image height on every side, then
     * draws the frame. Example: height 16 and a 100 by 60 box at (0, 0) fill 84 by 44 at (8, 8).
     */
    public void drawTextureScaled(Material image, int x, int y, int width, int height, int argb) {
        int border = image.getHeight();
        fillRectBlended((border >> 1) + x, (border >> 1) + y, width - border, height - border, argb);
        drawNinePatch(image, x, y, width, height);
    }

    /**
     * Draws srcW by srcH pixels of image at (x, y) as one textured quad in the current color,
     * turned or mirrored by orientation and shifted by anchor. Nothing is drawn while alpha is 0,
     * and the push and pop keep the transform local.
     */
    public void drawAlignedRegion(Material image, int srcX, int srcY, int srcW, int srcH, int orientation, int x,
            int y, int anchor) {
        if (getAlpha() != 0) {
            setColor(color);
            pushMatrix();
            int drawH;
            int drawW;
            // Orientations 4 to 7 turn the region a quarter, so the footprint used for anchoring
            // swaps width and height.
            if (orientation < 4) {
                drawH = srcH;
                drawW = srcW;
            } else {
                drawH = srcW;
                drawW = srcH;
            }
            float drawX = x;
            float drawY = y;
            // Example: srcW 20, srcH 10 and orientation 4 give a 10 by 20 footprint; HCENTER and
            // BOTTOM at (100, 50) move the top-left corner to (95, 30).
            if (anchor != 0) {
                if ((BOTTOM & anchor) != 0) {
                    drawY -= (float) drawH;
                }
                if ((RIGHT & anchor) != 0) {
                    drawX -= (float) drawW;
                }
                if ((HCENTER & anchor) != 0) {
                    drawX -= drawW / 2.0F;
                }
                if ((VCENTER & anchor) != 0) {
                    drawY -= drawH / 2.0F;
                }
            }
            translate2D(drawX, drawY);
            // A 180-degree turn about the local origin would put the quad at negative coordinates,
            // so cases 1 and 3 first move by (srcW, srcH); cases 4 to 7 likewise pair a quarter
            // turn with a shift by one side, and the mirroring for 1, 2, 4 and 7 is done in the
            // texture coordinates.
            switch (orientation) {
                case 1:
                case 3:
                    translate(srcW, 0.0F, srcH);
                    rotateY(180.0F);
                    break;
                case 4:
                case 6:
                    translate(0.0F, 0.0F, srcW);
                    rotateY(270.0F);
                    break;
                case 5:
                case 7:
                    translate(srcH, 0.0F, 0.0F);
                    rotateY(90.0F);
                    break;
                default:
                    break;
            }
            // ARGB to ABGR for the vertex color
            int red = (color & 0xff0000) >> 16;
            // Masking alpha with 0xfe clears bit 24, so the exponent of the float built from these
            // bits is never all ones and Float.intBitsToFloat never yields NaN; alpha 255 packs as
            // 254. Example: 0x80FF0000 becomes 0x800000FF.
            int abgr = color & 0xff00 | ((color & 0xff) << 16 | color & 0xfe000000) | red;
            // An image with cachedData sits in an atlas: UVs use the atlas texture's size, offset
            // by the tile position and multiplied by its scale.
            if (image.cachedData != null) {
                Material texture = image.cachedData.tileMap.image;
                float texelW = texture.getInvWidth();
                float texelH = texture.getInvHeight();
                if (image.cachedData.visible) {
                    // rotated regions store their axes swapped in the atlas
                    float u1 = (image.cachedData.tileX + (image.getHeight() - srcY - 0.5F) * image.cachedData.scale) * texelW;
                    // Here u runs back from the image height along srcY and v along srcX, so in
                    // the quads below moving along screen x changes v.
                    float v1 = (image.cachedData.tileY + (srcX + 0.5F) * image.cachedData.scale) * texelH;
                    float u2 = (image.cachedData.tileX + (image.getHeight() - srcY - srcH + 0.5F) * image.cachedData.scale)
                            * texelW;
                    float v2 = (image.cachedData.tileY + (srcX + srcW - 0.5F) * image.cachedData.scale) * texelH;
                    // Orientations 1, 2, 4 and 7 swap the v ends across the quad to mirror the
                    // image; the rest map it straight.
                    switch (orientation) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                            useTexturedRenderer().addQuadTextured(image, 0.0F, 0.0F, u1, v2, srcW, 0.0F, u1, v1,
                                    srcW, srcH, u2, v1, 0.0F, srcH, u2, v2, Float.intBitsToFloat(abgr));
                            break;
                        default:
                            useTexturedRenderer().addQuadTextured(image, 0.0F, 0.0F, u1, v1, srcW, 0.0F, u1, v2,
                                    srcW, srcH, u2, v2, 0.0F, srcH, u2, v1, Float.intBitsToFloat(abgr));
                            break;
                    }
                } else {
                    // The 0.5 insets put each edge on the center of the outermost texel, so
                    // filtering stays inside the region and does not take in its atlas neighbours.
                    float u1 = (image.cachedData.tileX + (srcX + 0.5F) * image.cachedData.scale) * texelW;
                    float v1 = (image.cachedData.tileY + (srcY + 0.5F) * image.cachedData.scale) * texelH;
                    float u2 = (image.cachedData.tileX + (srcX + srcW - 0.5F) * image.cachedData.scale) * texelW;
                    float v2 = (image.cachedData.tileY + (srcY + srcH - 0.5F) * image.cachedData.scale) * texelH;
                    // Orientations 1, 2, 4 and 7 exchange u1 and u2 between the left and right
                    // corners to mirror the image.
                    switch (orientation) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                            useTexturedRenderer().addQuadTextured(image, 0.0F, 0.0F, u2, v1, srcW, 0.0F, u1, v1,
                                    srcW, srcH, u1, v2, 0.0F, srcH, u2, v2, Float.intBitsToFloat(abgr));
                            break;
                        default:
                            useTexturedRenderer().addQuadTextured(image, 0.0F, 0.0F, u1, v1, srcW, 0.0F, u2, v1,
                                    srcW, srcH, u2, v2, 0.0F, srcH, u1, v2, Float.intBitsToFloat(abgr));
                            break;
                    }
                }
            } else {
                // Without cachedData the image is its own texture, so UVs come straight from its
                // size.
                float texelW = image.getInvWidth();
                float texelH = image.getInvHeight();
                float u1 = (srcX + 0.5F) * texelW;
                float v1 = (srcY + 0.5F) * texelH;
                float u2 = (srcX + srcW - 0.5F) * texelW;
                float v2 = (srcY + srcH - 0.5F) * texelH;
                switch (orientation) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                        useTexturedRenderer().addQuadTextured(image, 0.0F, 0.0F, u2, v1, srcW, 0.0F, u1, v1, srcW,
                                srcH, u1, v2, 0.0F, srcH, u2, v2, Float.intBitsToFloat(abgr));
                        break;
                    default:
                        useTexturedRenderer().addQuadTextured(image, 0.0F, 0.0F, u1, v1, srcW, 0.0F, u2, v1, srcW,
                                srcH, u2, v2, 0.0F, srcH, u1, v2, Float.intBitsToFloat(abgr));
                        break;
                }
            }
            popMatrix();
        }
    }

    /**
     * Draws a region turned and scaled about (x, y), with alpha applied on top of the current
     * alpha. The order translate, rotate, scale makes (x, y) the pivot, and the anchor offset
     * applied inside drawAlignedRegion is scaled too; the color changed by multiplyAlpha is put
     * back at the end.
     */
    public void drawRegionTransformed(Material image, int srcX, int srcY, int srcW, int srcH, int orientation, int x,
            int y, int anchor, int alpha, float scaleX, float scaleY, int rotation) {
        if (getAlpha() != 0) {
            int oldColor = getColor();
            multiplyAlpha(alpha);
            pushMatrix();
            translate2D((float) x, (float) y);
            rotateY((float) rotation);
            scale2D(scaleX, scaleY);
            drawAlignedRegion(image, srcX, srcY, srcW, srcH, orientation, 0, 0, anchor);
            popMatrix();
            setColor(oldColor);
        }
    }

    /**
     * Draws one frame of a strip laid side by side, each image width / frameCount wide. Example:
     * 64 wide with 4 frames puts frame 2 at srcX 32.
     */
    public void drawTiledHorizontal(Material image, int frameCount, int x, int y, int frameDuration,
            boolean pingPong) {
        int frameW = image.getWidth() / frameCount;
        drawAlignedRegion(image,
                (pingPong ? randomPingPong(frameCount, frameDuration) : randomCell(frameCount, frameDuration))
                        * frameW,
                0, frameW, image.getHeight(), 0, x, y, 0);
    }

    public abstract void setStyle(MapObject target);

    public abstract void setDepthWrite(boolean enabled);

    public abstract void drawVertices(SceneNode2[] buffers, int offset, int count);

    /**
     * setClip and popScissor call this after changing the scissor.
     */
    protected abstract void updateState();

    public abstract void setColorMode(byte mode);

    public abstract void setDepthFunc(byte minFilter, byte magFilter);

    /**
     * Degrees about the negative y axis, converted to radians; zero skips the GLState call.
     */
    public void rotateY(float degrees) {
        if (degrees != 0.0F) {
            GLState.rotate((float) Math.toRadians(degrees), 0.0F, -1.0F, 0.0F);
        }
    }

    /**
     * Scales screen x and y, which are 3D x and z, and leaves y at 1.
     */
    public void scale2D(float x, float y) {
        scale(x, 1.0F, y);
    }

    public void scale(float sx, float sy, float sz) {
        if (sx != 1.0F || sy != 1.0F || sz != 1.0F) {
            GLState.scale(sx, sy, sz);
        }
    }

    public void setColor(int argb) {
        color = argb;
    }

    public abstract void setViewport(int x, int y, int width, int height);

    /**
     * Four corners on the y = 0 plane share one color; the field is restored directly afterwards.
     */
    public void fillRectColored(int x, int y, int width, int height, int argb) {
        int oldColor = color;
        setColor(argb);
        float[] colors = getColorComponents();
        useColorRenderer().drawCube(x, 0.0F, y, x + width, 0.0F, y, x + width, 0.0F, y + height, x, 0.0F,
                y + height, colors[0], colors[1], colors[2], colors[3], colors[0], colors[1], colors[2], colors[3],
                colors[0], colors[1], colors[2], colors[3], colors[0], colors[1], colors[2], colors[3]);
        color = oldColor;
    }

    public abstract void drawStripTriangles(int x, int y, int width, int height, int startAngle, int arcAngle,
            int argb);

    public void drawTextInRect(FontRenderer font, String text, int x, int y, int width, int height) {
        pushScissor();
        setClip(x, y, width, height);
        font.drawCached(this, text);
        popScissor();
    }

    /**
     * Frame from an image whose left half of its width is the corner and right half the edge. Four
     * tiled strips fill the sides between corners, and the corners use orientations 0, 5, 3 and 6
     * for top-left, top-right, bottom-right and bottom-left. Example: width 16 gives an 8-pixel
     * border, so a 100-wide frame has a top strip 84 wide from x + 8.
     */
    public void drawNinePatch(Material image, int x, int y, int width, int height) {
        int size = image.getWidth();
        short inset = (short) (size >> 1);
        short bottomInset = (short) (size >> 1);
        short rightCorner = (short) (size >> 1);
        short bottomCorner = (short) (size >> 1);
        drawTiledBorder(image, x + inset, y, width - size, inset, 0);
        drawTiledBorder(image, x + width - inset, y + inset, bottomInset, height - size, 5);
        drawTiledBorder(image, x + inset, y + height - bottomInset, width - size, bottomInset, 3);
        drawTiledBorder(image, x, y + inset, inset, height - size, 6);
        drawAlignedRegion(image, 0, 0, inset, inset, 0, x, y, 0);
        drawAlignedRegion(image, 0, 0, inset, inset, 5, x + width - rightCorner, y, 0);
        drawAlignedRegion(image, 0, 0, inset, inset, 3, x + width - rightCorner, y + height - bottomCorner, 0);
        drawAlignedRegion(image, 0, 0, inset, inset, 6, x, y + height - bottomCorner, 0);
    }

    /**
     * Like drawTiledBorder but with the whole image as a tile: whole tiles go through
     * drawTextureAt, and partial slices come from the image's start, or from tileW - rest and
     * tileH - rest when mirrored.
     */
    public void drawTiledRegion(Material image, int x, int y, int width, int height, int orientation) {
        int swapAxes;
        int mirrorY;
        int mirrorX;
        switch (orientation) {
            case 1:
                swapAxes = 0;
                mirrorY = 1;
                mirrorX = 0;
                break;
            case 2:
                swapAxes = 0;
                mirrorY = 0;
                mirrorX = 1;
                break;
            case 3:
                swapAxes = 0;
                mirrorY = 1;
                mirrorX = 1;
                break;
            case 4:
                swapAxes = 1;
                mirrorY = 0;
                mirrorX = 0;
                break;
            case 5:
                swapAxes = 1;
                mirrorY = 0;
                mirrorX = 1;
                break;
            case 6:
                swapAxes = 1;
                mirrorY = 1;
                mirrorX = 0;
                break;
            case 7:
                swapAxes = 1;
                mirrorY = 1;
                mirrorX = 1;
                break;
            default:
                swapAxes = 0;
                mirrorY = 0;
                mirrorX = 0;
                break;
        }
        int tileW = image.getWidth();
        int tileH = image.getHeight();
        int tileX = 0;
        int tileY;
        for (tileY = y; tileY - y <= height - tileH; tileY += tileH) {
            for (tileX = x; tileX - x <= width - tileW; tileX += tileW) {
                drawTextureAt(image, tileX, tileY, orientation, 0);
            }
        }
        int restX = width - tileX + x;
        int restY = height - tileY + y;
        if (restX > 0) {
            int srcY;
            int srcH;
            int srcW;
            int srcX;
            if (swapAxes == 0) {
                srcY = 0;
                srcH = tileH;
                srcW = restX;
                srcX = mirrorX != 0 ? tileW - restX : 0;
            } else {
                srcX = 0;
                srcH = restX;
                srcW = tileW;
                srcY = mirrorY != 0 ? tileH - restX : 0;
            }
            for (int row = y; row - y <= height - tileH; row += tileH) {
                drawAlignedRegion(image, srcX, srcY, srcW, srcH, orientation, tileX, row, 0);
            }
        }
        if (restY > 0) {
            int srcX;
            int srcH;
            int srcW;
            int srcY;
            if (swapAxes == 0) {
                srcX = 0;
                srcH = restY;
                srcW = tileW;
                srcY = mirrorY != 0 ? tileH - restY : 0;
            } else {
                srcY = 0;
                srcH = tileH;
                srcW = restY;
                srcX = mirrorX != 0 ? tileW - restY : 0;
            }
            for (int column = x; column - x <= width - tileW; column += tileW) {
                drawAlignedRegion(image, srcX, srcY, srcW, srcH, orientation, column, tileY, 0);
            }
        }
        if (restX > 0 || restY > 0) {
            int srcX;
            int srcH;
            int srcW;
            int srcY;
            if (swapAxes == 0) {
                srcX = mirrorX != 0 ? tileW - restX : 0;
                srcH = restY;
                srcW = restX;
                srcY = mirrorY != 0 ? tileH - restY : 0;
            } else {
                srcX = mirrorX != 0 ? tileW - restY : 0;
                srcH = restX;
                srcW = restY;
                srcY = mirrorY != 0 ? tileH - restX : 0;
            }
            drawAlignedRegion(image, srcX, srcY, srcW, srcH, orientation, tileX, tileY, 0);
        }
    }

    /**
     * Vertical form of drawTiledHorizontal: frames are stacked, each image height / frameCount
     * tall.
     */
    public void drawTiledVertical(Material image, int frameCount, int x, int y, int frameDuration,
            boolean pingPong) {
        int frameH = image.getHeight() / frameCount;
        drawAlignedRegion(image, 0,
                (pingPong ? randomPingPong(frameCount, frameDuration) : randomCell(frameCount, frameDuration))
                        * frameH,
                image.getWidth(), frameH, 0, x, y, 0);
    }

    public abstract void setCulling(boolean enabled);

    public abstract void beginFrame();

    /**
     * Scales only the alpha byte to a * alpha / 255, using >>> so an alpha above 127 stays
     * unsigned. Example: 0x80FFFFFF with 128 gives 128 * 128 / 255 = 64, so 0x40FFFFFF.
     */
    public void multiplyAlpha(int alpha) {
        color = (color >>> 24) * alpha / 255 << 24 | color & 0xffffff;
        setColor(color);
    }

    /**
     * Records the clip in untransformed units and derives scissor from it: the origin goes through
     * the current matrix, but the size is only multiplied by the ScreenMapper ratios, so rotation
     * or scaling on the stack does not change it. Negative sizes become 0.
     */
    public void setClip(int x, int y, int width, int height) {
        this.originX = x;
        this.originY = y;
        clipWidth = width < 0 ? 0 : width;
        clipHeight = height >= 0 ? height : 0;
        loadTransform(transform);
        point.set(this.originX, this.originY);
        Matrix.transformPointInPlace(transform, point);
        scissor.x = (int) point.x;
        scissor.y = (int) point.y;
        scissor.width = (int) (clipWidth * ScreenMapper.scaleRatioX);
        scissor.height = (int) (clipHeight * ScreenMapper.scaleRatioY);
        updateState();
    }

    /**
     * Same layout as fillRectColored, but drawn by the geometry batcher through
     * renderParticlesExtended.
     */
    public void fillRectBlended(int x, int y, int width, int height, int argb) {
        int oldColor = color;
        setColor(argb);
        float[] colors = getColorComponents();
        useGeometryRenderer().renderParticlesExtended(x, 0.0F, y, x + width, 0.0F, y, x + width, 0.0F, y + height, x, 0.0F,
                y + height, colors[0], colors[1], colors[2], colors[3], colors[0], colors[1], colors[2], colors[3],
                colors[0], colors[1], colors[2], colors[3], colors[0], colors[1], colors[2], colors[3]);
        color = oldColor;
    }

    public abstract void drawElements(int x, int y, int width, int height, int startAngle, int arcAngle,
            int argb);

    public void drawTextureTiled(Material image, int x, int y, int width, int height) {
        drawTiledRegion(image, x, y, width, height, 0);
    }

    public abstract void setAlphaBlend(boolean enabled);

    public abstract void endFrame();

    /**
     * Intersects the clip with a box. clipWidth and clipHeight briefly hold the smaller right and
     * bottom edges before setClip turns them back into sizes, clamping an empty result to 0.
     * Example: clip (10, 10, 100, 50) and box (50, 0, 100, 100) give left 50, top 10, right 110,
     * bottom 60, so setClip(50, 10, 60, 50).
     */
    public void intersectClip(int x, int y, int width, int height) {
        int left;
        if (x > originX) {
            left = x;
        } else {
            left = originX;
        }
        int top;
        if (y > originY) {
            top = y;
        } else {
            top = originY;
        }
        clipWidth = x + width < originX + clipWidth ? x + width : originX + clipWidth;
        clipHeight = y + height < originY + clipHeight ? y + height : originY + clipHeight;
        setClip(left, top, clipWidth - left, clipHeight - top);
    }

    public abstract void drawIndexedTriangles(int x, int y, int width, int height, int startAngle, int arcAngle,
            int argb);

    /**
     * Flushes the other batcher before switching so geometry already queued is drawn first and
     * output keeps call order; initialize must have set activeRenderer.
     */
    public QuadBatch2 useTexturedRenderer() {
        if (activeRenderer != texturedRenderer) {
            activeRenderer.flush();
            activeRenderer = texturedRenderer;
        }
        return texturedRenderer;
    }

    /**
     * Two opposite box corners, both colored argb.
     */
    public void drawColoredRect(int x1, int y1, int z1, int x2, int y2, int z2, int argb) {
        int oldColor = color;
        setColor(argb);
        float[] colors = getColorComponents();
        useColorRenderer().drawBox(x1, y1, z1, x2, y2, z2, colors[0], colors[1], colors[2], colors[3], colors[0],
                colors[1], colors[2], colors[3]);
        color = oldColor;
    }

    /**
     * Same switch and flush as useTexturedRenderer.
     */
    public ShapeRenderer useColorRenderer() {
        if (activeRenderer != colorRenderer) {
            activeRenderer.flush();
            activeRenderer = colorRenderer;
        }
        return colorRenderer;
    }

    public void drawColoredQuad(int x1, int y1, int x2, int y2, int x3, int y3, int argb) {
        drawTransformedQuad(x1, 0.0F, y1, x2, 0.0F, y2, x3, 0.0F, y3, argb);
    }

    /**
     * Same switch and flush as useTexturedRenderer.
     */
    public ParticleEmitterRenderer useGeometryRenderer() {
        if (activeRenderer != geometryRenderer) {
            activeRenderer.flush();
            activeRenderer = geometryRenderer;
        }
        return geometryRenderer;
    }

    public RenderState getRenderState() {
        return renderState;
    }

    /**
     * Must run before drawing: creates the three batchers, makes the textured one active, applies
     * renderState and sizes everything to the current view.
     */
    public void initialize() {
        texturedRenderer = new QuadBatch2(this);
        colorRenderer = new ShapeRenderer(this);
        geometryRenderer = new ParticleEmitterRenderer(this);
        activeRenderer = texturedRenderer;
        renderState.apply(this);
        resetViewport();
    }

    public void resetViewport() {
        resize(ScreenMapper.getViewWidth(), ScreenMapper.getViewHeight());
    }

    /**
     * Resets renderState to baseState and publishes projection as RenderConstants.outlineBrush.
     */
    public void restoreState() {
        renderState.copyFrom(baseState, this);
        RenderConstants.outlineBrush = projection;
    }

    /**
     * Opens a frame and pairs with endRender.
     */
    public void startRender() {
        restoreState();
        texturedRenderer.setVisible(true);
    }

    /**
     * Flushes what the active batcher still holds before hiding the textured batcher.
     */
    public void endRender() {
        activeRenderer.flush();
        texturedRenderer.setVisible(false);
    }

    public void resetMatrices() {
        GLState.loadIdentity();
    }

    public Matrix4 getCurrentMatrix() {
        return GLState.peek();
    }

    public void popMatrix() {
        GLState.pop();
    }

    public void pushMatrix() {
        GLState.push();
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getOriginX() {
        return originX;
    }

    public int getOriginY() {
        return originY;
    }

    /**
     * Saves a copy of the scissor in the next slot, allocating its Bounds the first time that slot
     * is used.
     */
    public void pushScissor() {
        if (scissorStack[stackDepth] == null) {
            scissorStack[stackDepth] = new Bounds();
        }
        scissorStack[stackDepth++].setBounds(scissor.x, scissor.y, scissor.width, scissor.height);
    }

    /**
     * Restores the last pushed scissor and tells the backend, so every pop must follow a matching
     * push.
     */
    public void popScissor() {
        stackDepth--;
        Bounds saved = scissorStack[stackDepth];
        scissor.x = saved.x;
        scissor.y = saved.y;
        scissor.width = saved.width;
        scissor.height = saved.height;
        updateState();
    }

    public int getColor() {
        return color;
    }

    public int getBlue() {
        return getColor() & 0xFF;
    }
}
