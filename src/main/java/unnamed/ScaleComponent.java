/*
 * Modifier that sets a particle's rotationSpeed to its scaleBase times the alpha track sampled at
 * the particle's age. For example, scaleBase 2 and a sample of 0.5 give 1.
 */
package unnamed;

public class ScaleComponent extends Modifier2
{
	public ScaleComponent(MotionController motionController)
	{
		super(motionController);
	}
	
	@Override
	public void init( MotionController motionController )
	{
		// target is assumed to be a FloatTrack.
		target = motionController.alpha;
	}
	
	@Override
	public void apply( Particle particle )
	{
		float factor = particle.scaleBase;
		
		factor *= ( (FloatTrack)target ).evaluate( particle.age );
		
		particle.rotationSpeed = factor;
	}
}
