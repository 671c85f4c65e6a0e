/*
 * Sets each particle's velZ from the controller's pivotY track at the particle's age; apply relies
 * on the track stored by init.
 */
package unnamed;

public class PrismaticTargetSolver extends Modifier2 {
	
	public PrismaticTargetSolver(MotionController controller) {
		super(controller);
	}
	
	@Override
	public void init(MotionController controller) {
		target = controller.pivotY;
	}
	
	@Override
	public void apply(Particle particle) {
		particle.velZ = ((FloatTrack) target).evaluate(particle.age);
	}
}
