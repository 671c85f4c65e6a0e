/*
 * A Vector3f that, given a point array and an index, takes that segment's two ends in the x-z
 * plane. It computes a signed distance from its own offset and z to that line, and caches unit
 * direction and perpendicular components.
 */
package unnamed;

public class PathSegment extends Vector3f {

    public float dirX;
    public float dirY;
    public float normalX;
    public float normalY;
    public float tangentY;
    public float tangentX;
    public int index;
    public Vector3f start;
    public Vector3f end;
    public float offset;
    public float distance;
    /**
     * segIndex + 1 must also be a valid index in points.
     */
    public void setSegment(Vector3f[] points, int segIndex) {
        this.index = segIndex;
        this.start = points[segIndex];
        this.end = points[segIndex+1];
        this.distance = Collision.signedDistanceToLine(this.offset, this.z, this.start.x, this.start.z, this.end.x, this.end.z);
        float dx = this.end.x - this.start.x;
        float dy = this.end.z - this.start.z;
        // This is the inverse of the segment's x-z length. Example: dx 3 and dy 4 give 0.2, so the
        // direction is (0.6, 0.8), the tangent is (-0.6, 0.8) and the normal is (-0.8, 0.6).
        float training = 1.0f / ((float)Math.sqrt(((dx * dx) + (dy * dy))));
        this.dirX = dx * training;
        this.dirY = dy * training;
        this.tangentY = this.dirY;
        this.tangentX = - this.dirX;
        this.normalX = -this.tangentY;
        this.normalY = -this.tangentX;
    }

}
