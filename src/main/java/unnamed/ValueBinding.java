package unnamed;

public class ValueBinding extends Binder
{

	public ValueBinding(Template template)
	{
		super(template);
	}

	@Override
	public void bind(Template template)
	{
		// source must hold a Curve, or apply fails on the cast.
		source = template.data;
	}

	@Override
	public void apply(RenderState renderstate)
	{
		// The value is resampled at the render state's time on every apply.
		renderstate.value = ((Curve) source).evaluate(renderstate.time);
	}
}
