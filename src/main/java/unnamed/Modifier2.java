/*
 * Base for particle modifiers. The constructor calls init so a subclass can pick target from the
 * controller, and apply then updates one particle.
 */
package unnamed;

public abstract class Modifier2
{
	public static float defaultWeight;
	public BodyPart target;
	protected MotionController owner;
	
	public Modifier2(final MotionController owner)
	{
		this.owner = owner;
		this.init(owner);
	}
	
	public abstract void init(final MotionController p0);
	
	public abstract void apply(final Particle p0);
	
	static
	{
		Modifier2.defaultWeight = 0.0f;
	}
}
