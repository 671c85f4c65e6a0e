/*
 * Axis-aligned box kept as min and max corners, with an overlap test, a perimeter and an in-place
 * union of two boxes.
 */
package unnamed;

public class BoundingBox {
    public final Vec2 min = new Vec2();
    public final Vec2 max = new Vec2();

    public static final boolean overlaps(BoundingBox a, BoundingBox b) {
        // Each test looks for a strictly positive gap on one axis. Touching edges give a gap of 0
        // and still count as overlapping: a.max.x = 2 and b.min.x = 2 do not return false.
        if (b.min.x - a.max.x > 0.0f) {
            return false;
        }
        if (b.min.y - a.max.y > 0.0f) {
            return false;
        }
        if (a.min.x - b.max.x > 0.0f) {
            return false;
        }
        if (a.min.y - b.max.y > 0.0f) {
            return false;
        }
        return true;
    }

    public final float perimeter() {
        // A box 3 wide and 2 tall gives 2 * (3 + 2) = 10.
        return 2.0f * (this.max.x - this.min.x + this.max.y - this.min.y);
    }

    public final void combine(BoundingBox aabb1, BoundingBox aabb2) {
        // Each corner takes the per-axis extreme of the two inputs, so the result encloses both
        // boxes.
        this.min.x = aabb1.min.x < aabb2.min.x ? aabb1.min.x : aabb2.min.x;
        this.min.y = aabb1.min.y < aabb2.min.y ? aabb1.min.y : aabb2.min.y;
        this.max.x = aabb1.max.x > aabb2.max.x ? aabb1.max.x : aabb2.max.x;
        this.max.y = aabb1.max.y > aabb2.max.y ? aabb1.max.y : aabb2.max.y;
    }

    @Override
    public final String toString() {
        return "AABB[" + this.min + " . " + this.max + "]";
    }
}
