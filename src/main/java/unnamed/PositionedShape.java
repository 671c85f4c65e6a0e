/*
 * A node of type 3 that reads four shorts and three floats and, when built, turns them into a
 * RopeLink bound to the parent group.
 */
package unnamed;

public class PositionedShape extends NodeBase {
    public int originX;
    public int originY;
    public int extentX;
    public int extentY;
    public float scale;
    public float offsetX = 0f;
    public float offsetY = 0f;

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public EventSlot build(Game ctx, SpriteGroup parent) {
        // The start point uses the start node's scale and the end point the end node's, so the
        // two ends can scale differently.
        RopeLink m = new RopeLink();
        bind(m, parent);
        float sx = startEntity.getScaleX();

        float sy = startEntity.getScaleY();
        // Each short is multiplied by the matching float scale; for example, originX 10 with a
        // start scale of 1.5 gives 15.
        m.startPoint.set(originX * sx, originY * sy);
        float sx1 = endEntity.getScaleX();
        float sy1 = endEntity.getScaleY();
        m.endPoint.set(extentX * sx1, extentY * sy1);
        // length uses this node's scale times the parent's x scale only; the y scale plays no
        // part.
        m.length = (scale * parent.getScaleX());
        // offsetX and offsetY go into speed and elapsed without any scaling.
        m.speed =offsetX;
        m.elapsed = offsetY;
        return m;
    }

    /**
     * The base class reads its data first. Then originX, originY, extentX and extentY are read as
     * shorts, and scale, offsetX and offsetY as floats. The stream must follow this exact order.
     */
    @Override
    public void readFrom(DataReader reader) {
        super.readFrom(reader);
        this.originX = reader.readShort();
        this.originY = reader.readShort();
        this.extentX = reader.readShort();
        this.extentY = reader.readShort();
        this.scale = reader.readFloat();
        this.offsetX = reader.readFloat();
        this.offsetY = reader.readFloat();
    }
}
