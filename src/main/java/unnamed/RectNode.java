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
    public EventSlot build(Game context2, SpriteGroup group) {
        QuadShape quadShape = new QuadShape();
        super.bind(quadShape, group);
        // Pivots are scaled by their node's scale, so pivotAx 1 with a scale of 40 gives x 40.
        quadShape.bottomLeft.set(((float) this.pivotAx) * this.startEntity.getScaleX(), ((float) this.pivotAy) * this.startEntity.getScaleY());
        quadShape.bottomRight.set(((float) this.pivotBx) * this.endEntity.getScaleX(), ((float) this.pivotBy) * this.endEntity.getScaleY());
        Matrix globalMatrix = GlobalHolder.getInstance();
        // The shared matrix is overwritten by each load, so each point must be transformed before
        // the next node's transform is applied.
        this.startEntity.applyTransform(globalMatrix);
        Vector2f topLeftPoint = Matrix.transformPoint(globalMatrix, new Vector2f((float) this.localAx, (float) this.localAy));
        this.endEntity.applyTransform(globalMatrix);
        Vector2f topRightPoint = Matrix.transformPoint(globalMatrix, new Vector2f((float) this.localBx, (float) this.localBy));
        quadShape.topLeft.set(topLeftPoint.x, topLeftPoint.y);
        quadShape.topRight.set(topRightPoint.x, topRightPoint.y);
        quadShape.scale = this.scale;
        // rotation and offsetY receive the distances from each top corner to its node's position.
        quadShape.rotation = quadShape.topLeft.distanceTo(this.startEntity.getX(), this.startEntity.getY());
        quadShape.offsetY = quadShape.topRight.distanceTo(this.endEntity.getX(), this.endEntity.getY());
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
