/*
 * Builds a MovingPoint whose start comes from the start entity and whose end comes from the end
 * entity, after reading its four coordinates from the stream following the base fields.
 */
package unnamed;

public class ClipNode extends NodeBase {
    public int originX;
    public int originY;
    public int extentX;
    public int extentY;

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public EventSlot build(Game g, SpriteGroup spriteMap) {
        MovingPoint props = new MovingPoint();
        super.bind(props, spriteMap);
        // Each offset is scaled by its own entity, so origin (10, 4) on a start entity with scale
        // 2 gives position (20, 8); the angle is the end rotation minus the start rotation.
        props.position.set(originX * startEntity.getScaleX(), originY * startEntity.getScaleY());
        props.target.set(extentX * endEntity.getScaleX(), extentY * endEntity.getScaleY());
        props.angle = endEntity.getRotation() - startEntity.getRotation();
        return props;
    }

    @Override
    public void readFrom(DataReader ra) {
        super.readFrom(ra);
        // The four shorts follow the base fields in this fixed order.
        originX = ra.readShort();
        originY = ra.readShort();
        extentX = ra.readShort();
        extentY = ra.readShort();
    }
}
