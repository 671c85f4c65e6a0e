/*
 * Builds a contact direction and up to two midpoint corners for a pair of transformed shapes,
 * reading from a StateSnapshot whose mode picks the layout. Results are written into the public
 * direction and corners fields, which are overwritten on each call and read by the caller
 * afterwards. The two private vectors are scratch space reused by every case, so one solver must
 * not be shared by concurrent calls.
 */
package unnamed;

public class CornerSolver {
    private final Vec2 tmpStart = new Vec2();
    private final Vec2 tmpEnd = new Vec2();
    public final Vec2 direction = new Vec2();
    public final Vec2[] corners = new Vec2[2];

    public CornerSolver() {
        for (int i = 0; i < 2; i++) {
            this.corners[i] = new Vec2();
        }
    }

    public final void computeEdgeCorners(StateSnapshot e, Transform2D xf1, float radius1, Transform2D xf2,
            float radius2) {
        // With no points, direction and corners keep whatever the previous call left in them.
        if (e.count == 0) {
            return;
        }
        switch (e.mode) {
            // Point case: only slot 0 is used and only corners[0] is set. Example: pointA (0,0),
            // pointB (4,0), both radii 1 gives direction (1,0), a (1,0), b (3,0), corner (2,0).
            case 0: {
                Vec2 pointA = tmpStart,
                        pointB = tmpEnd;
                // Falls back to (1,0) when the two points are closer than the small
                // squared-distance threshold, so normalizing a near-zero vector is avoided.
                direction.x = 1.0f;
                direction.y = 0.0f;
                Transform2D.transformPoint(xf1, e.second, pointA);
                Transform2D.transformPoint(xf2, e.slots[0].position, pointB);
                if (MathUtil3.distanceSquared(pointA, pointB) > 1.4210855e-14f) {
                    direction.x = pointB.x - pointA.x;
                    direction.y = pointB.y - pointA.y;
                    direction.normalize();
                }
                float ax = pointA.x + radius1 * direction.x;
                float ay = pointA.y + radius1 * direction.y;
                float bx = pointB.x - radius2 * direction.x;
                float by = pointB.y - radius2 * direction.y;
                corners[0].x = 0.5f * (ax + bx);
                corners[0].y = 0.5f * (ay + by);
                break;
            }
            // Face case on the xf1 side: direction is xf1's rotation applied to e.first, and each
            // slot is measured against the plane through e.second. The loop writes corners[i] for
            // i below e.count, so count must not exceed the two corner slots.
            case 1: {
                Vec2 planePoint = tmpStart,
                        clipPoint = tmpEnd;
                Rotation2D.rotate(xf1.rotation, e.first, direction);
                Transform2D.transformPoint(xf1, e.second, planePoint);
                for (int i = 0; i < e.count; i++) {
                    Transform2D.transformPoint(xf2, e.slots[i].position, clipPoint);
                    // Moves the point onto the plane and then radius1 along the normal. Example:
                    // plane (0,0), direction (0,1), clip (2,-0.5), both radii 0.5: separation 1, a
                    // (2,0.5), b (2,-1), corner (2,-0.25).
                    float separation = radius1 - ((clipPoint.x - planePoint.x) * direction.x
                            + (clipPoint.y - planePoint.y) * direction.y);
                    float ax = clipPoint.x + separation * direction.x;
                    float ay = clipPoint.y + separation * direction.y;
                    float bx = clipPoint.x - radius2 * direction.x;
                    float by = clipPoint.y - radius2 * direction.y;
                    corners[i].x = 0.5f * (ax + bx);
                    corners[i].y = 0.5f * (ay + by);
                }
                break;
            }
            // Same as case 1 with the transforms and radii swapped, so the plane comes from xf2
            // and the points from xf1.
            case 2: {
                Vec2 planePoint = tmpStart,
                        clipPoint = tmpEnd;
                Rotation2D.rotate(xf2.rotation, e.first, direction);
                Transform2D.transformPoint(xf2, e.second, planePoint);
                for (int i = 0; i < e.count; i++) {
                    Transform2D.transformPoint(xf1, e.slots[i].position, clipPoint);
                    float separation = radius2 - ((clipPoint.x - planePoint.x) * direction.x
                            + (clipPoint.y - planePoint.y) * direction.y);
                    float ax = clipPoint.x + separation * direction.x;
                    float ay = clipPoint.y + separation * direction.y;
                    float bx = clipPoint.x - radius1 * direction.x;
                    float by = clipPoint.y - radius1 * direction.y;
                    corners[i].x = 0.5f * (ax + bx);
                    corners[i].y = 0.5f * (ay + by);
                }
                // Reverses the xf2-derived normal so the stored direction is oriented from the xf1
                // side, as in cases 0 and 1.
                direction.x = -direction.x;
                direction.y = -direction.y;
                break;
            }
            default:
                break;
        }
    }
}
