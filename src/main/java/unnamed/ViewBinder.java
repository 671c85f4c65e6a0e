package unnamed;

/**
 * Samples the template's originY track at each particle's age.
 */
public class ViewBinder extends Modifier2
{
	
	public ViewBinder(MotionController template)
	{
		super(template);
	}

	@Override
	public void init(MotionController template)
	{
		target = template.originY;
	}

	@Override
	public void apply(Particle particle)
	{
		// The target must be a FloatTrack or this cast throws.
		particle.extraD = ((FloatTrack)target).evaluate( particle.age );
	}
}
