/*
 * Sets each particle's driftX from the controller's skewX track, evaluated at the particle's age
 * whenever apply runs.
 */
package unnamed;

public class SpriteBinding extends Modifier2
{
	public SpriteBinding(final MotionController owner)
	{
		super(owner);
	}
	
	@Override
	public void init(final MotionController owner)
	{
		this.target = owner.skewX;
	}
	
	@Override
	public void apply(final Particle particle)
	{
		particle.driftX = ((FloatTrack)this.target).evaluate(particle.age);
	}
}
