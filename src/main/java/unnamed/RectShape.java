/*
 * Rectangle node with fill and border settings. It draws only when no animation is attached, and
 * picks one of three renderer calls. copy duplicates every field and labels the copy from a shared
 * counter.
 */
package unnamed;

public class RectShape extends AnimatedBounds {
    public static int idCounter = 0;

    public int fillColor = 0;
    public float radiusX;
    public float radiusY;
    public boolean filled = false;
    public int borderColor = 16711935;
    public int height;
    public int width;
    public boolean hollow;

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void readFrom(DataReader ra1) {
        super.readFrom(ra1);
        this.fillColor = ra1.readInt();
        this.width = ra1.readInt();
        this.height = ra1.readInt();
        this.filled = ra1.readBoolean();
        this.borderColor = ra1.readInt();
        this.hollow = ra1.readBoolean();
        this.radiusX = ra1.readFloat();
        this.radiusY = ra1.readFloat();
    }

    @Override
    public void draw(Renderer renderer) {
        if (getAnimation() == null) {
            // Every border colour except -65281 takes the arc path, including the default
            // 16711935, which is a different value. The fill colour's low 24 bits are joined with
            // alpha in the top byte.
            if (this.borderColor != -65281) {
                int color = 0xFFFFFF & this.fillColor;
                renderer.drawArc(this.alpha << 24 | color, this.borderColor, this.left, this.top, this.right, this.bottom);
            } else if (this.filled) {
                renderer.drawIndexedTriangles(this.left, this.top, this.right, this.bottom, this.width, this.height, this.fillColor);
            } else {
                renderer.drawStripTriangles(this.left, this.top, this.right, this.bottom, this.width, this.height, this.fillColor);
            }
        }
    }

    @Override
    public SceneNode2 copy() {
        idCounter++;
        RectShape copy = new RectShape();
        super.copyTo(copy);
        copy.fillColor = this.fillColor;
        copy.width = this.width;
        copy.height = this.height;
        copy.filled = this.filled;
        copy.borderColor = this.borderColor;
        copy.hollow = this.hollow;
        copy.radiusX = this.radiusX;
        copy.radiusY = this.radiusY;
        copy.setLabel(makeCopyName(idCounter));
        return copy;
    }
}
