package unnamed;

public class RectNode extends NodeBase {
    public int pivotAx;
    public int pivotAy;
    public int pivotBx;
    public int pivotBy;
    public int localAx;
    public int localAy;
    public int localBx;
    public int localBy;
    public int minLimit;
    public int maxLimit;
    public float scale = 1.0f;

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public EventSlot build(Context2 context2, SpriteGroup group) {
        QuadShape quadShape = new QuadShape();
        super.initShape(quadShape, group);
        // Pivots are scaled by body size, so pivotAx 1 with a width of 40 gives x 40.
        quadShape.bottomLeft.set(((float) this.pivotAx) * this.bodyA.getWidth(), ((float) this.pivotAy) * this.bodyA.getHeight());
        quadShape.bottomRight.set(((float) this.pivotBx) * this.bodyB.getWidth(), ((float) this.pivotBy) * this.bodyB.getHeight());
        Matrix globalMatrix = GlobalHolder.getInstance();
        // The shared matrix is overwritten by each load, so each point must be transformed before
        // the next body is loaded.
        this.bodyA.load(globalMatrix);
        Vector2f topLeftPoint = Matrix.transformPoint(globalMatrix, new Vector2f((float) this.localAx, (float) this.localAy));
        this.bodyB.load(globalMatrix);
        Vector2f topRightPoint = Matrix.transformPoint(globalMatrix, new Vector2f((float) this.localBx, (float) this.localBy));
        quadShape.topLeft.set(topLeftPoint.x, topLeftPoint.y);
        quadShape.topRight.set(topRightPoint.x, topRightPoint.y);
        quadShape.scale = this.scale;
        // rotation and offsetY receive the distances from each top corner to its body's offset.
        quadShape.rotation = quadShape.topLeft.distanceTo(this.bodyA.getOffsetX(), this.bodyA.getOffsetY());
        quadShape.offsetY = quadShape.topRight.distanceTo(this.bodyB.getOffsetX(), this.bodyB.getOffsetY());
        return quadShape;
    }

    @Override
    public void readFrom(DataReader dataReader) {
        // The base fields come first, then ten shorts and a float, in stream order.
        super.readFrom(dataReader);
        this.pivotAx = (int) dataReader.readShort();
        this.pivotAy = (int) dataReader.readShort();
        this.pivotBx = (int) dataReader.readShort();
        this.pivotBy = (int) dataReader.readShort();
        this.localAx = (int) dataReader.readShort();
        this.localAy = (int) dataReader.readShort();
        this.localBx = (int) dataReader.readShort();
        this.localBy = (int) dataReader.readShort();
        this.minLimit = (int) dataReader.readShort();
        this.maxLimit = (int) dataReader.readShort();
        this.scale = dataReader.readFloat();
    }
}
