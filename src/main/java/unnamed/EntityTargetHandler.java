package unnamed;

// 按粒子年龄从曲线取值
public class EntityTargetHandler extends Modifier2
{

	public EntityTargetHandler(MotionController controller)
	{
		super(controller);
	}

	@Override
	public void bind(MotionController controller)
	{
		// The curve is taken from controller.originX and must be a Curve at apply time, or the
		// cast fails.
		curve = controller.originX;
	}

	@Override
	public void apply(Particle particle)
	{
		particle.extraC = ((Curve) curve).evaluate(particle.age);
	}
}
