package unnamed;

public class ValueBinding extends Modifier2
{

	public ValueBinding(MotionController template)
	{
		super(template);
	}

	@Override
	public void init(MotionController template)
	{
		// target must hold a FloatTrack, or apply fails on the cast.
		target = template.rotation;
	}

	@Override
	public void apply(Particle renderstate)
	{
		// The value is resampled at the particle's age on every apply.
		renderstate.accelY = ((FloatTrack) target).evaluate(renderstate.age);
	}
}
