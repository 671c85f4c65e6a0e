/*
 * Holds one MotionState2 and two Vec2 instances, created once per pool and kept in final fields.
 */
package unnamed;

class ScratchPool {
    private final MotionState2 colors = new MotionState2();
    private final Vec2 tmpA = new Vec2();
    private final Vec2 tmpB = new Vec2();
}
