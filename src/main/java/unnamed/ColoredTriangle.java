package unnamed;

/**
 * Renders a filled 2D triangle with optional animation.
 * <br>
 * Defined by three integer-coordinate vertices and an RGB color value.
 * <br>
 * When a QuadData reference is present, each vertex coordinate
 * animates independently.
 */
public class ColoredTriangle extends ShapeNode {

    // / instance counter
    public static int instanceCount = 0;

    // / first vertex x-coordinate
    public int x1;
    // / first vertex y-coordinate
    public int y1;
    // / second vertex x-coordinate
    public int x2;
    // / second vertex y-coordinate
    public int y2;
    // / third vertex x-coordinate
    public int x3;
    // / third vertex y-coordinate
    public int y3;
    // / optional vertex animation data
    public ExtendedQuadData keyframes;
    // / RGB fill color (alpha applied separately via base class)
    public int color = 0;

    /**
     * Returns the node type identifier for this colored triangle
     * primitive.
     * 
     * @return integer type code
     */
    @Override
    public int getType() {
        return 6;
    }

    /**
     * Deserializes triangle geometry, color, and optional vertex
     * animation data from the input stream.
     * <br>
     * After reading base class properties, loads three vertex
     * coordinates and the RGB color. A flag byte of 1 indicates that
     * vertex animation data follows.
     * 
     * @param reader store input providing six int vertex coordinates,
     *               one int color, and an animation flag byte
     */
    @Override
    public void readFrom(DataReader reader) {
        super.readFrom(reader);

        x1 = reader.readInt();
        y1 = reader.readInt();
        x2 = reader.readInt();
        y2 = reader.readInt();
        x3 = reader.readInt();
        y3 = reader.readInt();
        color = reader.readInt();

        // / read optional vertex animation data
        if (reader.readNextByte() == 1) {
            keyframes = new ExtendedQuadData();
            keyframes.read(reader);
        }
    }

    /**
     * Draws this triangle using the renderer's filled colored shape
     * method if not currently animated.
     * 
     * @param renderer the renderer used to draw the colored triangle
     */
    @Override
    public void draw(Renderer renderer) {
        // / only drawn here when no animation is set
        if (getAnimation() == null) {
            // / combine RGB color with 8-bit alpha: 0xAARRGGBB
            int argb = color
                    & 0x00FFFFFF
                    | this.alpha << 24;

            // A triangle is drawn through the quad method using three vertices.
            renderer.drawColoredQuad(x1, y1, x2, y2, x3, y3, argb);
        }
    }

    /**
     * Interpolates the triangle along its animation data: t=0 yields
     * the start triangle, t=1 the end triangle, and intermediate values
     * blend vertex positions linearly. The color remains fixed.
     * 
     * @param renderer the renderer used to draw the interpolated
     *                 colored triangle
     * @param t        animation progress
     */
    @Override
    public void animate(Renderer renderer, float t) {
        if (keyframes != null) {
            // The second and third vertices interpolate from left to top, right to bottom, bonusA
            // to bonusB, and bonusC to bonusD, in that pairing. The result is truncated toward
            // zero, so t=0.5 between 0 and 3 gives 1.
            x1 = (int) (keyframes.offsetX + (keyframes.offsetY - keyframes.offsetX) * t);
            y1 = (int) (keyframes.offsetX2 + (keyframes.offsetY2 - keyframes.offsetX2) * t);
            x2 = (int) (keyframes.left + (keyframes.top - keyframes.left) * t);
            y2 = (int) (keyframes.right + (keyframes.bottom - keyframes.right) * t);
            x3 = (int) (keyframes.bonusA + (keyframes.bonusB - keyframes.bonusA) * t);
            y3 = (int) (keyframes.bonusC + (keyframes.bonusD - keyframes.bonusC) * t);
        }
        // The vertex fields are overwritten, so after animating, a plain draw or bounds call uses
        // the last interpolated triangle.
        super.animate(renderer, t);
    }

    /**
     * Computes the axis-aligned bounding rectangle for this
     * triangle and returns it in the provided buffer.
     * <br>
     * Bounds are written as [maxX, maxY, minX, minY].
     * 
     * @param bounds output array receiving four integer boundary
     *               coordinates
     */
    @Override
    public void setVertices(short[] bounds) {

        int maxX = x1;
        int maxY = y1;
        int minX = x1;
        int minY = y1;

        if (maxX < x2) {
            maxX = x2;
        }
        if (maxX < x3) {
            maxX = x3;
        }

        if (maxY < y2) {
            maxY = y2;
        }
        if (maxY < y3) {
            maxY = y3;
        }

        if (minX > x2) {
            minX = x2;
        }
        if (minX > x3) {
            minX = x3;
        }

        if (minY > y2) {
            minY = y2;
        }
        if (minY > y3) {
            minY = y3;
        }

        // Coordinates are narrowed to short, so values outside -32768..32767 wrap around.
        bounds[0] = (short) maxX;
        bounds[1] = (short) maxY;
        bounds[2] = (short) minX;
        bounds[3] = (short) minY;
    }

    /**
     * Creates a copy of this colored triangle, preserving vertex
     * coordinates, color, and animation reference.
     * <br>
     * Increments the instance counter and returns the new instance
     * as a SceneNode2.
     * 
     * @return a new ColoredTriangle with identical state
     */
    @Override
    public SceneNode2 copy() {
        // / increment instance counter
        instanceCount += 1;

        ColoredTriangle _colored = new ColoredTriangle();

        // / copy base-class properties
        super.copyTo(_colored);

        // / copy vertex coordinates and color
        _colored.x1 = x1;
        _colored.y1 = y1;
        _colored.x2 = x2;
        _colored.y2 = y2;
        _colored.x3 = x3;
        _colored.y3 = y3;
        _colored.color = color;

        // / share vertex animation reference
        _colored.keyframes = keyframes;

        return _colored;
    }
}
