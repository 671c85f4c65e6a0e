/*
 * Holds a rectangle's center, half extents and four corners rotated about the center, plus the
 * last angle and a penetration value that setRotatedRect resets to zero.
 */
package unnamed;

public class RotatedQuad {
    Vector2f center = new Vector2f();
    Vector2f halfSize = new Vector2f();

    Vector2f corner0 = new Vector2f();
    Vector2f corner1 = new Vector2f();
    Vector2f corner2 = new Vector2f();
    Vector2f corner3 = new Vector2f();

    float penetration = 0.0f;
    float rotation = 0.0f;

    public Vector2f getCorner(int i) {

        // Index wraps modulo 4, so 5 gives corner1; a negative index has a negative remainder in
        // Java and falls to the default, corner0.
        switch (i % 4) {
            case 0:
                return corner0;

            case 1:
                return corner1;

            case 2:
                return corner2;

            case 3:
                return corner3;

            default:
                return corner0;
        }
    }

    public void setRotatedRect(float centerX, float centerY, float halfWidth, float halfHeight, float angle) {
        center.set(centerX, centerY);
        halfSize.set(halfWidth, halfHeight);

        // Corners start axis-aligned at offsets (-w,+h), (+w,+h), (+w,-h), (-w,-h) from the
        // center, in that order.
        corner0.set(centerX - halfWidth, centerY + halfHeight);
        corner1.set(centerX + halfWidth, centerY + halfHeight);
        corner2.set(centerX + halfWidth, centerY - halfHeight);
        corner3.set(centerX - halfWidth, centerY - halfHeight);

        // Rotates each offset as x' = dx cos + dy sin, y' = -dx sin + dy cos, then adds the center
        // back. Example for a quarter turn (cos 0, sin 1) at center (0,0) with half size (1,1):
        // corner0 (-1,1) becomes (1,1).
        corner0.set((corner0.x - centerX) * MathUtil2.cos(angle) + (corner0.y - centerY) * MathUtil2.sin(angle) + centerX,
                -(corner0.x - centerX) * MathUtil2.sin(angle) + (corner0.y - centerY) * MathUtil2.cos(angle) + centerY);
        corner1.set((corner1.x - centerX) * MathUtil2.cos(angle) + (corner1.y - centerY) * MathUtil2.sin(angle) + centerX,
                -(corner1.x - centerX) * MathUtil2.sin(angle) + (corner1.y - centerY) * MathUtil2.cos(angle) + centerY);
        corner2.set((corner2.x - centerX) * MathUtil2.cos(angle) + (corner2.y - centerY) * MathUtil2.sin(angle) + centerX,
                -(corner2.x - centerX) * MathUtil2.sin(angle) + (corner2.y - centerY) * MathUtil2.cos(angle) + centerY);
        corner3.set((corner3.x - centerX) * MathUtil2.cos(angle) + (corner3.y - centerY) * MathUtil2.sin(angle) + centerX,
                -(corner3.x - centerX) * MathUtil2.sin(angle) + (corner3.y - centerY) * MathUtil2.cos(angle) + centerY);
        // penetration is reset to zero; Overlap.polygonsIntersect sets it when a corner lies inside.
        penetration = 0.0f;
        rotation = angle;
    }
}
