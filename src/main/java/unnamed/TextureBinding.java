/*
 * Sets each particle's alphaScale from the controller's height track, evaluated at the particle's
 * age.
 */
package unnamed;

public class TextureBinding extends Modifier2
{
	public TextureBinding(final MotionController owner)
	{
		super(owner);
	}
	
	@Override
	public void init(final MotionController owner)
	{
		this.target = owner.height;
	}
	
	@Override
	public void apply(final Particle particle)
	{
		particle.alphaScale = ((FloatTrack)this.target).evaluate(particle.age);
	}
}
