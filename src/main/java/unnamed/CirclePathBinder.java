/*
 * Particle modifier that sets each particle's velocity to (cos, sin, 0) of an angle. init binds
 * the controller's originZ track, which apply evaluates at the particle's age and adds to the
 * particle's scaleX, so init must run before apply.
 */
package unnamed;

public class CirclePathBinder extends Modifier2 {
    public CirclePathBinder(MotionController controller) {
        super(controller);
    }

    @Override
    public void init(MotionController controller) {
        this.target = controller.originZ;
    }

    @Override
    public void apply(Particle particle) {
        // scaleX serves here as the per-particle starting angle. The velocity is replaced on each
        // apply, not accumulated.
        float baseAngle = particle.scaleX;
        float angle = ((FloatTrack) this.target).evaluate(particle.age) + baseAngle;
        float cos = MathUtil2.cos(angle);
        float sin = MathUtil2.sin(angle);
        particle.velocity.set(cos, sin, 0f);
    }
}
