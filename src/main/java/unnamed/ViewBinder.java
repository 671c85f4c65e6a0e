package unnamed;

/**
 * Samples the template's track at each particle's time.
 */
public class ViewBinder extends Modifier2
{
	
	public ViewBinder(Template template)
	{
		super(template);
	}

	@Override
	public void bind(Template template)
	{
		source = template.track;
	}

	@Override
	public void apply(Particle particle)
	{
		// The source must be a FloatTrack or this cast throws.
		particle.value = ((FloatTrack)source).valueAt( particle.time );
	}
}
