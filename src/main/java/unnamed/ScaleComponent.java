package unnamed;

/**
 * Sets the particle's rotationSpeed from scaleBase multiplied by the alpha track evaluated at the
 * particle's age.
 */
public class ScaleComponent extends Modifier2
{
	public ScaleComponent(MotionController motionController)
	{
		super(motionController);
	}
	
	@Override
	public void loadConfig( MotionController motionController )
	{
		// source is assumed to be a FloatTrack.
		source = motionController.alpha;
	}
	
	@Override
	public void applyToParticle( Particle particle )
	{
		float factor = particle.scaleBase;
		
		factor *= ( (FloatTrack)source ).evaluate( particle.age );
		
		particle.rotationSpeed = factor;
	}
}
