/*
 * Turns one contact record into a world-space normal, contact point and separation for two bodies.
 * Their transforms rotate each local point with x' = cos*x - sin*y + px and y' = cos*y + sin*x +
 * py. Type 0 measures between two points, type 1 uses a face of the first body, and type 2 uses a
 * face of the second body. Any other type leaves the three fields holding the values from the
 * previous call.
 */
package unnamed;

class ContactConstraint {
    public float separation;
    public final Vec2 normal = new Vec2();
    public final Vec2 point = new Vec2();

    public void solveContact(ContactInfo info, Transform2D tr1, Transform2D tr2, int pcpi) {
        assert info.pointCount > 0;
        Rotation2D rot1 = tr1.rotation;
        Rotation2D rot2 = tr2.rotation;
        // points[pcpi] is read before the switch, so an index out of range throws even for type 0,
        // which does not use it.
        Vec2 cp = info.points[pcpi];
        switch (info.type) {
            case 0: {
                Vec2 localPoint = info.localPoint;
                Vec2 firstPoint = info.points[0];
                float pointAX = rot1.cos * localPoint.x - rot1.sin * localPoint.y + tr1.position.x;
                float pointAY = rot1.cos * localPoint.y + rot1.sin * localPoint.x + tr1.position.y;
                float pointBX = rot2.cos * firstPoint.x - rot2.sin * firstPoint.y + tr2.position.x;
                float pointBY = rot2.cos * firstPoint.y + rot2.sin * firstPoint.x + tr2.position.y;
                // Type 0 uses localPoint on body 1 and points[0] on body 2. The normal runs from A
                // to B, the point is their midpoint, and the separation is the distance minus both
                // margins. For A = (0,0), B = (3,4) and margins 1 and 1, this gives normal (0.6,
                // 0.8), point (1.5, 2) and separation 5 - 2 = 3.
                this.normal.x = pointBX - pointAX;
                this.normal.y = pointBY - pointAY;
                this.normal.normalize();
                this.point.x = (pointAX + pointBX) * 0.5f;
                this.point.y = (pointAY + pointBY) * 0.5f;
                this.separation = (pointBY - pointAY) * this.normal.y + this.normal.x * (pointBX - pointAX) - info.marginA - info.marginB;
                break;
            }
            case 1: {
                Vec2 localNormal = info.localNormal;
                Vec2 localPoint = info.localPoint;
                // Type 1 takes the face normal and face point from body 1 and the clip point from
                // body 2. The separation is the clip point's distance along the normal, minus the
                // margins. For normal (0,1), plane (0,0), clip (2, 0.5) and margins 0.1 each, the
                // separation is 0.3 and the point is (2, 0.5).
                this.normal.x = rot1.cos * localNormal.x - rot1.sin * localNormal.y;
                this.normal.y = localNormal.y * rot1.cos + rot1.sin * localNormal.x;
                float planeX = rot1.cos * localPoint.x - rot1.sin * localPoint.y + tr1.position.x;
                float planeY = rot1.cos * localPoint.y + rot1.sin * localPoint.x + tr1.position.y;
                float clipX = rot2.cos * cp.x - rot2.sin * cp.y + tr2.position.x;
                float clipY = rot2.cos * cp.y + rot2.sin * cp.x + tr2.position.y;
                this.separation = (clipY - planeY) * this.normal.y + (clipX - planeX) * this.normal.x - info.marginA - info.marginB;
                this.point.x = clipX;
                this.point.y = clipY;
                break;
            }
            case 2: {
                Vec2 localNormal = info.localNormal;
                Vec2 localPoint = info.localPoint;
                // Type 2 mirrors type 1, with the face on body 2 and the clip point on body 1.
                this.normal.x = rot2.cos * localNormal.x - rot2.sin * localNormal.y;
                this.normal.y = localNormal.y * rot2.cos + rot2.sin * localNormal.x;
                float planeX = rot2.cos * localPoint.x - rot2.sin * localPoint.y + tr2.position.x;
                float planeY = rot2.cos * localPoint.y + rot2.sin * localPoint.x + tr2.position.y;
                float clipX = rot1.cos * cp.x - rot1.sin * cp.y + tr1.position.x;
                float clipY = rot1.cos * cp.y + rot1.sin * cp.x + tr1.position.y;
                // The separation is computed before the flip below. Flipping first would negate
                // it.
                this.separation = (clipY - planeY) * this.normal.y + (clipX - planeX) * this.normal.x - info.marginA - info.marginB;
                this.point.x = clipX;
                this.point.y = clipY;
                // the normal was built from the second body, so flip it
                this.normal.x *= -1.0f;
                this.normal.y *= -1.0f;
                break;
            }
            default:
                break;
        }
    }
}
