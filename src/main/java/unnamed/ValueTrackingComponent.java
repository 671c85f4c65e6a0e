package unnamed;

/**
 * Drives a particle's horizontal velocity from the template's offsetX curve.
 */
public class ValueTrackingComponent extends Modifier2 {
    public ValueTrackingComponent(MotionController controller) {
        super(controller);
    }

    @Override
    public void initFromTemplate(MotionController controller) {
        this.curve = controller.offsetX;
    }

    @Override
    public void applyTo(Particle particle) {
        // Overwrites velX each call instead of accumulating; evaluated at the particle's age.
        particle.velX = ((FloatCurve) this.curve).evaluate(particle.age);
    }
}
