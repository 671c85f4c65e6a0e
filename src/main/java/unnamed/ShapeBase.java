package unnamed;

public abstract class ShapeBase extends RenderableNode {
    public ShapeBase(byte type) {
        super(type);
    }

    public abstract void setBounds(float x, float y, float z, float w, float h, float static_ , float layer);


    /**
     * Construction goes through the factory instance, so it must exist before this is called.
     */
    public static ShapeBase create(byte type) {
        return GraphicsFactory.getInstance().createShape(type);
    }
}
