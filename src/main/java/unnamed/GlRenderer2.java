/*
 * Implements the Renderer's drawing and state calls by forwarding them to a RenderCommands2
 * adaptor, turning the small codes callers pass into the numbers the adaptor takes. Rounded
 * rectangles and ellipse arcs are built on the CPU: both reduce to drawCurve, which cuts arcs into
 * steps of at most 10 degrees, and drawSegment turns each step into a line or a fan triangle.
 * drawMesh and drawVertices follow one sequence: bind texture, switch program if needed, set up
 * attributes, upload uniforms, draw, then release attributes. boundTexture, currentProgram and
 * currentFramebuffer cache the last values sent, so repeated calls skip the adaptor.
 */
package unnamed;

import java.util.Vector;

/**
 * Uses OpenGL ES 2.0 to carry out the rendering.
 *
 */
public class GlRenderer2 extends Renderer {

    /**
     * Static and shared by all instances: counts mesh draws whose material has cached frame data
     * and whose entry is active.
     */
    public static int drawCount = 0;
    /**
     * Handle last bound through drawTexture; -1 makes the first bind go through.
     */
    public int boundTexture = -1;
    public float lineWidth = 1.0F;
    /**
     * One-slot scratch: it is reset, the adaptor writes a generated handle into it, and slot 0 is
     * read back.
     */
    IntSequence frameBuffers;
    RenderCommands2 gl;
    MapObject currentFramebuffer;
    /**
     * Scratch floats for uploading one matrix uniform.
     */
    FloatSequence vertexBuffer = GlRenderer.getRenderTarget(16);
    /**
     * Program id last passed to gl.clear; it changes only when a shader with a different programId
     * is drawn.
     */
    int currentProgram;

    public GlRenderer2(RenderCommands2 glAdaptor) {
        this.gl = glAdaptor;
        this.frameBuffers = GlRenderer.getBuffer(1);
    }

    /**
     * Passes 0 and the values 768 to 775 through unchanged; 1 and every other input become 1. Case
     * 0 falls into case 1's break, so 0 is kept.
     */
    public int convertBlendFactor(int param) {
        int glBlendFn = 1;
        switch (param) {
            case 0:
                glBlendFn = 0;
            case 1:
            default:
                break;
            case 768:
                glBlendFn = 768;
                break;
            case 769:
                glBlendFn = 769;
                break;
            case 770:
                glBlendFn = 770;
                break;
            case 771:
                glBlendFn = 771;
                break;
            case 772:
                glBlendFn = 772;
                break;
            case 773:
                glBlendFn = 773;
                break;
            case 774:
                glBlendFn = 774;
                break;
            case 775:
                glBlendFn = 775;
        }

        return glBlendFn;
    }

    @Override
    public void flush() {
        // Clears with the current color, then resets the color with -1, an int with every bit set.
        float[] colorComp = this.getColorComponents();
        this.gl.clearColor(colorComp[0], colorComp[1], colorComp[2], colorComp[3]);
        this.gl.clearBuffers(16384);
        this.setColor(-1);
    }

    @Override
    public void setBlendFunction(byte blendFunction, byte alphaFunction) {
        // An argument outside 1 and 2 leaves the default 32774; both results go to setOrder as one
        // pair.
        int blendFn = 32774;
        int alphaFn = 32774;
        switch (blendFunction) {
            case 0:
                blendFn = 32774;
                break;
            case 1:
                blendFn = 32778;
                break;
            case 2:
                blendFn = 32779;
        }

        switch (alphaFunction) {
            case 1:
                alphaFn = 32778;
                break;
            case 2:
                alphaFn = 32779;
        }

        this.gl.setOrder(blendFn, alphaFn);
    }

    @Override
    public void setLineWidth(float width) {
        this.gl.lineWidth(width);
    }

    @Override
    public void drawElements(int x, int y, int width, int height, int cornerWidth, int cornerHeight, int argb)
    {
        drawRoundRect(x, y, width, height, cornerWidth, cornerHeight, false, argb);
    }

    @Override
    public void drawFilledTriangles(int x, int y, int width, int height, int cornerWidth, int cornerHeight, int argb)
    {
        drawRoundRect(x, y, width, height, cornerWidth, cornerHeight, true, argb);
    }

    @Override
    public void drawStripTriangles(int x, int y, int width, int height, int startAngle, int arcAngle, int argb)
    {
        drawEllipseArc(x, y, width, height, startAngle, arcAngle, false, argb);
    }

    /**
     * The arc of the ellipse in the box x, y, width, height from startAngle over arcAngle degrees, counter-clockwise
     * from three o'clock; filled as a pie.
     */
    private void drawEllipseArc(int x, int y, int width, int height, int startAngle, int arcAngle, boolean fill, int argb) {
        // Centre in floats keeps half pixels: x 0 and width 5 give 2.5.
        float centerX = x + width / 2.0F;
        float centerY = y + height / 2.0F;
        // a clockwise arc is drawn as the counter-clockwise one over the same degrees
        if (arcAngle < 0) {
            // Start 90 with arc -45 becomes start 45 with arc 45, the same span walked the other
            // way.
            startAngle += arcAngle;
            arcAngle = -arcAngle;
        }
        // The fan point and the ellipse centre coincide, so a filled arc is a pie slice.
        drawCurve(centerX, centerY, centerX, centerY, width / 2.0F, height / 2.0F, startAngle, arcAngle, fill, argb);
    }

    /**
     * A rectangle whose corners are quarters of the ellipse cornerWidth by cornerHeight, joined by its edges; filled
     * as a fan from its centre.
     */
    private void drawRoundRect(int x, int y, int width, int height, int cornerWidth, int cornerHeight, boolean fill, int argb) {
        // For x 0, y 0, width 100, height 50 and corners 20 by 10: radii 10 and 5, inner box left
        // 10, top 5, right 90, bottom 45, and fan centre 50, 25.
        float radiusX = cornerWidth / 2.0F;
        float radiusY = cornerHeight / 2.0F;
        float left = x + radiusX, top = y + radiusY, right = x + width - radiusX, bottom = y + height - radiusY;
        float centerX = x + width / 2.0F;
        float centerY = y + height / 2.0F;
        // The pieces run counter-clockwise on screen, each starting where the last ended. In the
        // example the first arc goes from (100,5) to (90,0), the top edge from (90,0) to (10,0),
        // and the chain closes with the right edge from (100,45) to (100,5).
        drawCurve(centerX, centerY, right, top, radiusX, radiusY, 0, 90, fill, argb);
        drawSegment(centerX, centerY, right, y, left, y, fill, argb);
        drawCurve(centerX, centerY, left, top, radiusX, radiusY, 90, 90, fill, argb);
        drawSegment(centerX, centerY, x, top, x, bottom, fill, argb);
        drawCurve(centerX, centerY, left, bottom, radiusX, radiusY, 180, 90, fill, argb);
        drawSegment(centerX, centerY, left, y + height, right, y + height, fill, argb);
        drawCurve(centerX, centerY, right, bottom, radiusX, radiusY, 270, 90, fill, argb);
        drawSegment(centerX, centerY, x + width, bottom, x + width, top, fill, argb);
    }

    /**
     * The arc of the ellipse around centerX, centerY from startAngle over arcAngle (not negative) degrees, in steps
     * of at most 10 degrees; y grows downwards, so counter-clockwise is towards smaller y first.
     */
    private void drawCurve(float fanX, float fanY, float centerX, float centerY, float radiusX, float radiusY,
            int startAngle, int arcAngle, boolean fill, int argb) {
        // Rounds up to 10-degree steps with at least one: an arc of 90 gives 9 steps of 10, 45
        // gives 5 steps of 9, and 0 gives a single zero-length step.
        int steps = Math.max(1, (arcAngle + 9) / 10);
        float lastX = 0.0F;
        float lastY = 0.0F;
        // i runs to steps inclusive so the end angle is reached; point 0 only seeds lastX and
        // lastY.
        for (int i = 0; i <= steps; i++) {
            double angle = Math.toRadians(startAngle + (double) arcAngle * i / steps);
            float pointX = centerX + radiusX * (float) Math.cos(angle);
            // Subtracting the sine makes growing angles move up on screen.
            float pointY = centerY - radiusY * (float) Math.sin(angle);
            if (i > 0) {
                drawSegment(fanX, fanY, lastX, lastY, pointX, pointY, fill, argb);
            }
            lastX = pointX;
            lastY = pointY;
        }
    }

    /**
     * One step of an outline from x1, y1 to x2, y2: a line, or when filled the triangle from fanX, fanY, given in
     * the order that faces the viewer as the renderer's rectangles do (2D draws cull back faces).
     */
    private void drawSegment(float fanX, float fanY, float x1, float y1, float x2, float y2, boolean fill, int argb) {
        if (fill) {
            // Passing the two points the other way round would reverse the winding of every fill
            // triangle.
            drawQuad(fanX, fanY, x2, y2, x1, y1, argb);
        } else {
            // Outline end points are rounded to whole pixels.
            drawTexturedRect(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2), argb);
        }
    }

    @Override
    public void setStyle(MapObject target) {
        int textureFormat = 33189;
        boolean textureCreated;
        // Nothing is sent when the target is already current; null binds framebuffer 0.
        if (this.currentFramebuffer != target) {
            if (target == null) {
                this.currentFramebuffer = null;
                this.gl.setLayer(36160, 0);
            } else {
                // A non-null target must be a TouchState. Index -1 means it has no framebuffer
                // handle yet, so one is generated into the scratch slot.
                TouchState frameBuffer = (TouchState) target;
                if (frameBuffer.index == -1) {
                    this.frameBuffers.reset();
                    this.gl.removeShape(this.frameBuffers);
                    frameBuffer.index = this.frameBuffers.get(0);
                }

                this.gl.setLayer(36160, frameBuffer.index);
                // initialized marks attachments still to set up. The block runs once and clears
                // the flag at its end, so later binds only call setLayer.
                if (frameBuffer.initialized) {
                    int textureType;
                    // startPoint.first and endPoint.first hold the two attachment handles and stay
                    // -1 until generated. textureCreated records a fresh handle so it is attached
                    // only once.
                    if (frameBuffer.startPoint.first == -1) {
                        this.frameBuffers.reset();
                        this.gl.removeOne(this.frameBuffers);
                        frameBuffer.startPoint.first = this.frameBuffers.get(0);
                        textureCreated = true;
                    } else {
                        textureCreated = false;
                    }

                    this.gl.setScale(36161, frameBuffer.startPoint.first);
                    // getWidth picks the first attachment's format: 0 selects 6402 and anything
                    // else 33189. getX and getY give the size.
                    switch (frameBuffer.getWidth()) {
                        case 0:
                            textureType = 6402;
                            break;
                        case 1:
                        default:
                            textureType = 33189;
                    }

                    this.gl.setOffset(36161, textureType, frameBuffer.getX(), frameBuffer.getY());
                    if (textureCreated) {
                        this.gl.setArea(36160, 36096, 36161, frameBuffer.startPoint.first);
                    }

                    if (frameBuffer.endPoint.first == -1) {
                        this.frameBuffers.reset();
                        this.gl.removeOne(this.frameBuffers);
                        frameBuffer.endPoint.first = this.frameBuffers.get(0);
                        textureCreated = true;
                    } else {
                        textureCreated = false;
                    }

                    this.gl.setScale(36161, frameBuffer.endPoint.first);
                    // getHeight 0 switches the second format to 6408; otherwise it stays 33189.
                    switch (frameBuffer.getHeight()) {
                        case 0:
                            textureFormat = 6408;
                    }

                    // A target with getBounds attaches that TextureImage's handle instead of
                    // allocating storage, although the endPoint handle has already been bound
                    // above.
                    if (frameBuffer.getBounds() != null) {
                        this.gl.setBounds(36160, 36064, 3553, ((TextureImage) frameBuffer.getBounds()).textureHandle, 0);
                    } else {
                        this.gl.setOffset(36161, textureFormat, frameBuffer.getX(), frameBuffer.getY());
                        if (textureCreated) {
                            this.gl.setArea(36160, 36064, 36161, frameBuffer.endPoint.first);
                        }
                    }

                    frameBuffer.initialized = false;
                }

                this.currentFramebuffer = target;
            }
        }

    }

    @Override
    public void drawTexture(Material image)
    {
        // A null material leaves the bound texture unchanged.
        if (image == null)
        {
            return;
        }
        TextureImage imagex = (TextureImage) image;
        // An image with cachedData is a region of another image, so the handle bound is that
        // tileMap image's.
        if (imagex.cachedData != null )
        {
            int glTexture = ((TextureImage) imagex.cachedData.tileMap.image).textureHandle;
            // Skipping an equal handle relies on every bind going through boundTexture; a bind
            // made elsewhere leaves it stale.
            if (this.boundTexture != glTexture)
            {
                this.gl.bindTexture(3553, glTexture);
                this.boundTexture = glTexture;
            }

        }
        else
        {
            int glTexture = imagex.textureHandle;
            if (this.boundTexture != glTexture)
            {
                this.gl.bindTexture(3553, glTexture);
                this.boundTexture = glTexture;
            }
        }
    }


    @Override
    public void drawMesh(SpriteEntry3 entry) {
        // getState is also the vertex count for drawArrays, so an empty renderer draws nothing and
        // changes no state.
        if (entry.getRenderer().getState() != 0) {
            Material material = entry.getMaterial();
            if (material != null) {
                drawTexture(material);
                SpriteCell frameRegion = material.cachedData;
                if (frameRegion != null) {
                    // Active entries sample the whole unit square. Others take the region's offset
                    // and spans, with the two spans swapped when the region is marked visible.
                    if (entry.isActive()) {
                        drawCount++;
                        RenderConstants.unitRect.set(0.0F, 0.0F, 1.0F, 1.0F);
                    }
                    else {
                        RenderConstants.unitRect.set(frameRegion.centerX, frameRegion.centerY, frameRegion.visible ? frameRegion.spanY : frameRegion.spanX, frameRegion.visible ? frameRegion.spanX : frameRegion.spanY);
                    }
                } else {
                    RenderConstants.unitRect.set(0.0F, 0.0F, 1.0F, 1.0F);
                }

            }
            ShaderProgram shader = (ShaderProgram) entry.getSprite().getFormat();

            // gl.clear receives the program id, and is called only when the id differs from the
            // last one.
            if (shader.programId != this.currentProgram) {
                this.currentProgram = shader.programId;
                this.gl.clear(this.currentProgram);
            }

            this.gl.setParam(34962, 0);

            Vector attributes = shader.effects;

            int i;
            // render runs per attribute before the draw and apply per attribute after it; the two
            // loops must stay paired.
            for (i = 0; i < attributes.size(); ++i) {
                ItemEntry uniformLocations = (ItemEntry) attributes.get(i);
                entry.getRenderer().render(uniformLocations);
            }

            Vector uniformLocations1 = shader.behaviors;

            for (i = 0; i < uniformLocations1.size(); ++i) {
                UniformLocation uniformLocationx = (UniformLocation) uniformLocations1.get(i);
                switch (uniformLocationx.hash) {
                    case 0:
                        // hash 0: outlineBrush times the entry's layer is written into solidBrush,
                        // then copied into vertexBuffer (reset, fill, flip) and uploaded without
                        // transposing.
                        RenderConstants.outlineBrush.multiply(entry.getLayer(), RenderConstants.solidBrush);
                        this.vertexBuffer.reset();
                        this.vertexBuffer.setFromMatrix(RenderConstants.solidBrush);
                        this.vertexBuffer.flip();
                        this.gl.setBuffers(uniformLocationx.location, false, this.vertexBuffer);
                        break;
                    case 1:
                    default:
                        break;
                    case 2:
                        int colorValue = entry.getIndex();
                        // hash 2: getIndex is ARGB, and 0.003921569 is 1/255. So 0x80FF0000
                        // becomes red 1, green 0, blue 0 and alpha about 0.502, passed in RGBA
                        // order.
                        this.gl.setColor(uniformLocationx.location, (float) (colorValue >> 16 & 255) * 0.003921569F, (float) (colorValue >> 8 & 255) * 0.003921569F, (float) (colorValue & 255) * 0.003921569F, (float) (colorValue >> 24 & 255) * 0.003921569F);
                        break;
                    case 3:
                        // hash 3 uploads the region stored in unitRect above as four floats.
                        Color2 ore = RenderConstants.unitRect;
                        this.gl.setColor(uniformLocationx.location, ore.red, ore.green, ore.blue, ore.alpha);
                }
            }

            // Priority 0 draws mode 1 with getState vertices. Priority 1 draws mode 4, indexed
            // from the QuadBatch index buffer when the renderer's type is 4. Other priorities draw
            // nothing but still release attributes.
            switch (entry.priority) {
                case 0:
                    this.gl.drawArrays(1, 0, entry.getRenderer().getState());
                    break;
                case 1:
                    if (entry.getRenderer().type == 4) {
                        QuadBatch renderer = (QuadBatch) entry.getRenderer();
                        this.gl.drawElements(4, 5123, renderer.indexBuffer);
                    } else {
                        this.gl.drawArrays(4, 0, entry.getRenderer().getState());
                    }
            }

            for (i = 0; i < attributes.size(); ++i) {
                ItemEntry entry2 = (ItemEntry) attributes.get(i);
                entry.getRenderer().apply(entry2);
            }

        }
    }

    @Override
    public void setAlphaFunction(byte alphaFunction) {
        // Values 0 to 7 pick the depth comparison; any other value leaves the current one.
        switch (alphaFunction) {
            case 0:
                this.gl.depthFunc(519);
                break;
            case 1:
                this.gl.depthFunc(512);
                break;
            case 2:
                this.gl.depthFunc(513);
                break;
            case 3:
                this.gl.depthFunc(515);
                break;
            case 4:
                this.gl.depthFunc(514);
                break;
            default:
                break;
            case 5:
                this.gl.depthFunc(518);
                break;
            case 6:
                this.gl.depthFunc(516);
                break;
            case 7:
                this.gl.depthFunc(517);
        }

    }

    @Override
    public void setAlphaBlend(boolean alpha) {
        if (alpha) {
            this.gl.enable(2929);
        } else {
            this.gl.disable(2929);
        }

    }

    @Override
    public void setColorMode(byte shadeModel) {
        // 0 disables capability 2884. 1 and 2 both enable it and call cullFace(1029), differing
        // only in the frontFace value.
        switch (shadeModel) {
            case 0:
                this.gl.disable(2884);
                break;
            case 1:
                this.gl.enable(2884);
                this.gl.frontFace(2305);
                this.gl.cullFace(1029);
                break;
            case 2:
                this.gl.enable(2884);
                this.gl.frontFace(2304);
                this.gl.cullFace(1029);
        }

    }

    @Override
    public void setDepthFunc(byte isDepthTest, byte isDepthWrite) {
        // The two bytes set texture parameters 10242 and 10243 on target 3553 independently, each
        // from 0, 1 or 2; any other value leaves that parameter untouched.
        switch (isDepthTest) {
            case 0:
                this.gl.setRange(3553, 10242, 10497);
                break;
            case 1:
                this.gl.setRange(3553, 10242, 33071);
                break;
            case 2:
                this.gl.setRange(3553, 10242, 33648);
        }

        switch (isDepthWrite) {
            case 0:
                this.gl.setRange(3553, 10243, 10497);
                break;
            case 1:
                this.gl.setRange(3553, 10243, 33071);
                break;
            case 2:
                this.gl.setRange(3553, 10243, 33648);
        }

    }

    @Override
    public void setViewport(int x, int y, int w, int h) {
        this.gl.setViewport(x, y, w, h);
    }

    @Override
    public void setCulling(boolean culling) {
        this.gl.enable(3042);
    }

    @Override
    public void beginFrame() {
        this.gl.finish();
    }

    @Override
    public void setDepthWrite(boolean depth) {
        if (depth) {
            this.gl.depthMask(true);
        } else {
            this.gl.depthMask(false);
        }

    }

    @Override
    public void setClipRect(int glSrcRgb, int glDstRgb, int glSrcAlpha, int glDstAlpha) {
        // setRegion takes destination RGB, destination alpha, source RGB, source alpha, which is
        // not the parameter order.
        int srcRgb = this.convertBlendFactor(glSrcRgb);
        int dstRgb = this.convertBlendFactor(glDstRgb);
        int srcAlpha = this.convertBlendFactor(glSrcAlpha);
        int dstAlpha = this.convertBlendFactor(glDstAlpha);
        this.gl.setRegion(dstRgb, dstAlpha, srcRgb, srcAlpha);
    }

    @Override
    protected void updateState() {
        // Uses the inherited scissor rectangle, truncating each float toward zero.
        this.gl.scissor((int)scissor.x, (int)scissor.y, (int)scissor.width, (int)scissor.height);
    }

    @Override
    public void endFrame() {
        // Clears with mask 256, where flush uses 16384.
        this.gl.clearBuffers(256);
    }

    @Override
    public void drawIndexedTriangles(int x, int y, int width, int height, int startAngle, int arcAngle, int argb)
    {
        drawEllipseArc(x, y, width, height, startAngle, arcAngle, true, argb);
    }

    @Override
    public void drawVertices(SceneNode2[] sprites, int start, int end) {
        // Texture, program and attributes are set up once from sprites[start]'s overlay and reused
        // for the range start to end, end excluded. start must be a valid index even when the
        // range is empty.
        SpriteEntry3 instance = sprites[start].getOverlay();
        if (instance.getRenderer().getState() != 0) {
            Material material = instance.getMaterial();
            if (material != null) {
                drawTexture(material);
                SpriteCell frameRegion = material.cachedData;
                if (frameRegion != null) {
                    if (instance.isActive()) {
                        drawCount++;
                        RenderConstants.unitRect.set(0.0F, 0.0F, 1.0F, 1.0F);
                    }
                    else {
                        RenderConstants.unitRect.set(frameRegion.centerX, frameRegion.centerY, frameRegion.visible ? frameRegion.spanY : frameRegion.spanX, frameRegion.visible ? frameRegion.spanX : frameRegion.spanY);
                    }
                } else {
                    RenderConstants.unitRect.set(0.0F, 0.0F, 1.0F, 1.0F);
                }

            }
            ShaderProgram shader = (ShaderProgram) instance.getSprite().getFormat();
            if (shader.programId != this.currentProgram) {
                this.currentProgram = shader.programId;
                this.gl.clear(this.currentProgram);
            }

            this.gl.setParam(34962, 0);

            Vector attributes = shader.effects;

            int i;
            for (i = 0; i < attributes.size(); ++i) {
                ItemEntry uniformLocations = (ItemEntry) attributes.get(i);
                instance.getRenderer().render(uniformLocations);
            }

            // the region uniform is uploaded only once per batch
            boolean flag = false;

            // Each sprite reruns the uniform list; when j reaches its size, the draw is issued and
            // continue moves on to the next sprite.
            label117:
            for (i = start; i < end; ++i) {
                instance = sprites[i].getOverlay();
                Vector uniformLocations1 = shader.behaviors;
                int j = 0;

                while (true) {
                    while (true) {
                        if (j >= uniformLocations1.size()) {
                            switch (instance.priority) {
                                case 0:
                                    this.gl.drawArrays(1, 0, instance.getRenderer().getState());
                                    break;
                                case 1:
                                    if (instance.getRenderer().type == 4) {
                                        QuadBatch renderer = (QuadBatch) instance.getRenderer();
                                        this.gl.drawElements(4, 5123, renderer.indexBuffer);
                                    } else {
                                        this.gl.drawArrays(4, 0, instance.getRenderer().getState());
                                    }
                                // Priority 1 falls into the empty case 2, so nothing more follows
                                // the draw.
                                case 2:
                            }
                            continue label117;
                        }

                        UniformLocation uniformLocationx = (UniformLocation) uniformLocations1.get(j);
                        switch (uniformLocationx.hash) {
                            case 0:
                                RenderConstants.outlineBrush.multiply(instance.getLayer(), RenderConstants.solidBrush);
                                this.vertexBuffer.reset();
                                this.vertexBuffer.setFromMatrix(RenderConstants.solidBrush);
                                this.vertexBuffer.flip();
                                this.gl.setBuffers(uniformLocationx.location, false, this.vertexBuffer);
                                break;
                            case 1:
                            default:
                                break;
                            case 2:
                                int colorValue = instance.getIndex();
                                // RenderConstants.redColor is static and keeps the last uploaded
                                // color across sprites and calls, so a color equal to it is not
                                // sent again.
                                if (colorValue != RenderConstants.redColor) {
                                    this.gl.setColor(uniformLocationx.location, (float) (colorValue >> 16 & 255) * 0.003921569F, (float) (colorValue >> 8 & 255) * 0.003921569F, (float) (colorValue & 255) * 0.003921569F, (float) (colorValue >> 24 & 255) * 0.003921569F);
                                    RenderConstants.redColor = colorValue;
                                }
                                break;
                            case 3:
                                if (!flag) {
                                    Color2 ore = RenderConstants.unitRect;
                                    this.gl.setColor(uniformLocationx.location, ore.red, ore.green, ore.blue, ore.alpha);
                                    flag = true;
                                }
                        }

                        ++j;
                    }
                }
            }

            // Attributes are released through the last sprite's renderer, since instance now holds
            // that overlay.
            for (i = 0; i < attributes.size(); ++i) {
                ItemEntry entry2 = (ItemEntry) attributes.get(i);
                instance.getRenderer().apply(entry2);
            }

        }
    }

}
