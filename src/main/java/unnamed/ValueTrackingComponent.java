/*
 * Particle modifier whose init binds the controller's offsetX track. apply sets each particle's
 * velX to that track's value at the particle's age, replacing the previous velX rather than adding
 * to it.
 */
package unnamed;

public class ValueTrackingComponent extends Modifier2 {
    public ValueTrackingComponent(MotionController controller) {
        super(controller);
    }

    @Override
    public void init(MotionController controller) {
        this.target = controller.offsetX;
    }

    @Override
    public void apply(Particle particle) {
        particle.velX = ((FloatTrack) this.target).evaluate(particle.age);
    }
}
