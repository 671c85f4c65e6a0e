/*
 * Event slot of kind 10 describing a horizontal segment that defaults to (-1, 0) through (1, 0),
 * with speed left at 0.
 */
package unnamed;

public class HorizontalRange extends EventSlot {
   public final Vec2 minPoint = new Vec2();
   public final Vec2 maxPoint = new Vec2();
   public float speed;

   public HorizontalRange() {
      this.kind = 10;
      this.minPoint.set(-1.0F, 0.0F);
      this.maxPoint.set(1.0F, 0.0F);
   }
}
