/*
 * Render entry bundling a priority, a renderer node, a vertex-format sprite, and an optional
 * transform and material. active defaults to false and is changed only through the public field.
 */
package unnamed;

public class SpriteEntry3 {
    private Matrix4 layer;
    private Material source;
    public boolean active = false;
    public byte priority = 1;
    public RenderableNode renderer;
    public VertexFormat sprite;

    public SpriteEntry3(byte priority, RenderableNode renderer, VertexFormat sprite) {
        this.priority = priority;
        this.renderer = renderer;
        this.sprite = sprite;
    }

    public void setSprite(VertexFormat sprite) {
        this.sprite = sprite;
    }

    public void setTransform(Matrix4 transform) {
        this.layer = transform;
    }

    /**
     * Overwrites any sprite set earlier with a position-texture format built from the material.
     */
    public void setMaterial(Material source) {
        this.source = source;
        setSprite(VertexFormat.ofPositionTexture(source));
    }

    public boolean isActive() {
        return active;
    }

    public Matrix4 getLayer() {
        return this.layer;
    }

    /**
     * Leaves renderer, sprite, transform and material null until set.
     */
    public SpriteEntry3(byte priority) {
        this.priority = priority;
    }

    public RenderableNode getRenderer() {
        return renderer;
    }

    public VertexFormat getSprite() {
        return sprite;
    }

    public Material getMaterial() {
        return source;
    }

    /**
     * Always reports -1.
     */
    public int getIndex() {
        return -1;
    }
}
