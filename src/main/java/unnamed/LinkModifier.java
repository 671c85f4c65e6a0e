/*
 * Particle modifier that sets each particle's vertical velocity from the template's pivotX track,
 * sampled at the particle's age.
 */
package unnamed;

public class LinkModifier extends Modifier2 {

	public LinkModifier(MotionController template) {
		super(template);
	}

	public void init(MotionController template) {
		target = template.pivotX;
	}

	public void apply(Particle pt) {
		pt.velY = ((FloatTrack) target).evaluate(pt.age);
	}
}
