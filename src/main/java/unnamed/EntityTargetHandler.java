package unnamed;

// 按粒子年龄从曲线取值
public class EntityTargetHandler extends Modifier2
{

	public EntityTargetHandler(MotionController controller)
	{
		super(controller);
	}

	@Override
	public void init(MotionController controller)
	{
		// The curve is taken from controller.originX and must be a FloatTrack at apply time, or the
		// cast fails.
		target = controller.originX;
	}

	@Override
	public void apply(Particle particle)
	{
		particle.extraC = ((FloatTrack) target).evaluate(particle.age);
	}
}
