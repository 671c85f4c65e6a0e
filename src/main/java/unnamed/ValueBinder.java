/*
 * Sets each particle's accelX from the controller's scaleY track at the particle's age; apply
 * casts that value to FloatTrack.
 */
package unnamed;

public class ValueBinder extends Modifier2 {
    public ValueBinder(MotionController controller) {
        super(controller);
    }

    @Override
    public void init(MotionController controller) {
        this.target = controller.scaleY;
    }

    @Override
    public void apply(Particle particle) {
        particle.accelX = ((FloatTrack) this.target).evaluate(particle.age);
    }
}
