/*
 * Effect of kind 2 defined by four corner vectors, two flags and a margin stored in scale, which
 * defaults to 0.01. render writes into aabb the bounding box of corner1 and corner2 after the
 * transform, widened by the margin; update sets the motion state's point to their midpoint, with
 * zero angle and speed. clone copies all these fields, while interpolate returns null.
 */
package unnamed;

public class RenderParams extends Effect {
    public final Vec2 corner1 = new Vec2();
    public final Vec2 corner2 = new Vec2();
    public final Vec2 corner3 = new Vec2();
    public final Vec2 corner4 = new Vec2();
    public boolean hollow;
    public boolean sensor;
    private final Vec2 tempVec;
    
    public RenderParams() {
        super((byte) 2);
        hollow = false;
        sensor = false;
        tempVec = new Vec2();
        scale = 0.01F;
    }
    
    @Override
    public Effect clone() {
        RenderParams clone = new RenderParams();
        clone.scale = scale;
        clone.hollow = hollow;
        clone.sensor = sensor;
        clone.corner3.set(corner3);
        clone.corner1.set(corner1);
        clone.corner2.set(corner2);
        clone.corner4.set(corner4);
        return clone;
    }

    @Override
    public Effect interpolate(float alpha, float beta, float factor, boolean a, boolean b) {
        return null;
    }

    @Override
    public void render(BoundingBox aabb, Transform2D transform, int flags) {
        
        Vec2 minCorner = aabb.min;
        Vec2 maxCorner = aabb.max;
        
        Rotation2D rot = transform.rotation;
        
        // Rotate, then translate: cos 1, sin 0, position (10,0), corner1 (-1,0) and corner2 (1,2)
        // give points (9,0) and (11,2), so with margin 0.01 the box runs from (8.99,-0.01) to
        // (11.01,2.01).
        float x1 = rot.cos * corner1.x - rot.sin * corner1.y + transform.position.x;
        float y1 = transform.position.y + (rot.sin * corner1.x + rot.cos * corner1.y);
        
        float x2 = rot.cos * corner2.x - rot.sin * corner2.y + transform.position.x;
        float y2 = transform.position.y + (rot.sin * corner2.x + rot.cos * corner2.y);
        
        // Calculate min/max coordinates
        minCorner.x = x1 < x2 ? x1 : x2;
        minCorner.y = y1 < y2 ? y1 : y2;
        maxCorner.x = x1 > x2 ? x1 : x2;
        maxCorner.y = y1 > y2 ? y1 : y2;
        
        // Expand by the margin
        minCorner.x -= scale;
        minCorner.y -= scale;
        maxCorner.x += scale;
        maxCorner.y += scale;
    }

    @Override
    public void update(MotionState shape, float timeStep) {
        shape.angle = 0.0F;
        shape.shape.set(corner1).add(corner2).scale(0.5F);
        shape.speed = 0.0F;
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
