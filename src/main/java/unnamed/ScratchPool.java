package unnamed;

/**
 * Holds reusable temporaries so hot paths need not allocate.
 */
class ScratchPool {
    private final ColorBuffer colors = new ColorBuffer();
    private final Vec2 tmpA = new Vec2();
    private final Vec2 tmpB = new Vec2();
}
