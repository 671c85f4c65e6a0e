package unnamed;

public class StyleBinding extends Modifier2
{
	
	public StyleBinding( MotionController particles )
    {
        super( particles );
    }
	
	@Override
	public void init( MotionController particles )
    {
		// apply casts target to FloatTrack, so depth must be one, and init must run first.
		this.target = particles.depth;
    }
	
	@Override
	public void apply(Particle particle)
	{
		// colorScale follows the curve at the particle's age.
		particle.colorScale = ((FloatTrack)this.target).evaluate(particle.age);
	}
}
