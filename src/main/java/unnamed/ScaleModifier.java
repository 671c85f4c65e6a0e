/*
 * Particle modifier that sets alpha to the particle's offsetZ times the template's width track at
 * the particle's age; for example, 0.5 and 0.8 give 0.4.
 */
package unnamed;

public class ScaleModifier
		extends
		Modifier2
{
	public ScaleModifier(
			MotionController template )
	{
		super(template);
	}

	@Override
	public void init(
			MotionController template )
	{
		target = template.width;
	}

	@Override
	public void apply(Particle particle)
	{
		float param = particle.offsetZ;
		particle.alpha = param
				* ((FloatTrack) target)
						.evaluate(particle.age);
	}
}
