/*
 * 2D rigid transform made of a position and a rotation, with static helpers that apply it or its
 * inverse to points and combine two transforms, writing results into caller-supplied objects.
 * multiply works through a static scratch vector shared by all calls.
 */
package unnamed;

public class Transform2D {

    private static Vec2 scratch = new Vec2();

    public final Vec2 position = new Vec2();

    public final Rotation2D rotation = new Rotation2D();



    /**
     * The new y is held in a temporary before out.x is written, so p and out may be the same
     * object.
     */
    public static final void transformPoint(Transform2D xf, Vec2 p, Vec2 out) {
        float x = (xf.rotation.sin * p.x + xf.rotation.cos * p.y) + xf.position.y;
        out.x = (xf.rotation.cos * p.x - xf.rotation.sin * p.y) + xf.position.x;
        out.y = x;
    }


    /**
     * Produces the transform of xf2 relative to xf1: the rotations are combined by
     * Rotation2D.multiply, and the position difference is rotated by the transpose of xf1's
     * rotation; out must differ from both inputs.
     */
    public static final void multiply(Transform2D xf1, Transform2D xf2, Transform2D out) {
        assert out != xf1;
        assert out != xf2;
        Rotation2D.multiply(xf1.rotation, xf2.rotation, out.rotation);
        scratch.set(xf2.position).subtract(xf1.position);
        Rotation2D.rotateTranspose(xf1.rotation, scratch, out.position);
    }


    /**
     * out.x is written before p is fully read, so p and out must be different objects.
     */
    public static final void transformPointFast(Transform2D xf, Vec2 p, Vec2 out) {
        assert p != out;
        out.x = xf.rotation.cos * p.x - xf.rotation.sin * p.y + xf.position.x;
        out.y = xf.rotation.sin * p.x + xf.rotation.cos * p.y + xf.position.y;
    }


    /**
     * Subtracts the position, then rotates by the transpose: position (1,0) at 90 degrees maps p
     * (1,1) to (1,0), the inverse of mapping (1,0) to (1,1).
     */
    public static final void inversePoint(Transform2D xf, Vec2 p, Vec2 out) {
        float x = p.x - xf.position.x;
        float y = p.y - xf.position.y;
        float outy = -xf.rotation.sin * x + xf.rotation.cos * y;
        out.x = x * xf.rotation.cos + y * xf.rotation.sin;
        out.y = outy;
    }


    /**
     * Same result as inversePoint, but out.x is written first, so p and out must differ.
     */
    public static final void inversePointRotated(Transform2D xf, Vec2 p, Vec2 out) {
        assert p != out;
        float x = p.x - xf.position.x;
        float y = p.y - xf.position.y;
        out.x = xf.rotation.cos * x + xf.rotation.sin * y;
        out.y = x * -xf.rotation.sin + y * xf.rotation.cos;
    }


    public final Transform2D set(Transform2D xf) {
        position.set(xf.position);
        rotation.set(xf.rotation);
        return this;
    }


    public final void set(Vec2 position, float angle) {
        this.position.set(position);
        rotation.setAngle(angle);
    }

    @Override
    public final String toString() {
        String out = "XForm:\n";
        out += "Position: " + position + "\n";
        out += "R: \n" + rotation + "\n";
        return out;
    }

}
