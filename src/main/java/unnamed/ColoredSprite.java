/*
 * Scene node of type 3 that either draws a colored rectangle or, when animated with a nonzero
 * speed, only moves itself each draw call. Its extra fields are read from the stream after the
 * base fields, in a fixed order. copy clones those fields and labels each copy from a class-wide
 * counter.
 */
package unnamed;

public class ColoredSprite extends AnimatedBounds {
    /**
     * Scratch vector shared by every instance and reused on each animated draw.
     */
    public static Vector2f direction = new Vector2f();
    public static int copyCount = 0;
    public boolean animated;
    public float speed;
    public float amplitude;
    public boolean outline = false;
    public int color = 0;
    public boolean filled = true;
    public int tintColor = 16711935;

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void readFrom(DataReader reader) {
        super.readFrom(reader);
        this.color = reader.readInt();
        this.outline = reader.readBoolean();
        this.filled = reader.readBoolean();
        this.tintColor = reader.readInt();
        this.animated = reader.readBoolean();
        this.speed = reader.readFloat();
        this.amplitude = reader.readFloat();
    }

    @Override
    public void draw(Renderer renderer) {
        // The animated branch returns without drawing. It transforms the unit vector (1, 0) by the
        // node's matrix, scales it by speed and moves the node by that much. If the matrix is
        // null, the node neither moves nor draws.
        if (this.animated && this.speed != 0.0f) {
            Matrix matrix = GlobalHolder.getInstance();
            applyTransform(matrix);
            if (matrix != null) {
                direction.set(1.0f, 0.0f);
                Matrix.transformVector(matrix, direction);
                direction.scale(this.speed);
                translateBy(direction.x, direction.y);
                return;
            }
            return;
        }
        // The rectangle is drawn only when no animation is attached.
        if (getAnimation() == null) {
            // Alpha goes in the top byte and the color in the low 24 bits. For example, alpha 0x80
            // with color 0x123456 gives 0x80123456.
            int col = (this.alpha << 24) | (this.color & 0xffffff);
            // Any tint other than -65281 selects a gradient from col to tintColor. Otherwise
            // outline picks a colored fill and its absence picks a blended fill.
            if (this.tintColor != -65281) {
                renderer.drawGradientRect(col, this.tintColor, this.left, this.top, this.right, this.bottom, this.filled);
            } else if (this.outline) {
                renderer.fillRectColored(this.left, this.top, this.right, this.bottom, col);
            } else {
                renderer.fillRectBlended(this.left, this.top, this.right, this.bottom, col);
            }
        }
    }

    @Override
    public SceneNode2 copy() {
        // The shared counter goes up before naming, so the first copy is labelled with
        // makeCopyName(1).
        copyCount++;
        ColoredSprite result = new ColoredSprite();
        super.copyTo(result);
        result.color = this.color;
        result.outline = this.outline;
        result.filled = this.filled;
        result.tintColor = this.tintColor;
        result.setLabel(makeCopyName(copyCount));
        result.animated = this.animated;
        result.speed = this.speed;
        result.amplitude = this.amplitude;
        return result;
    }
}
