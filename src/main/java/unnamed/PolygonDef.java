/*
 * Node definition, reported as type 7, that turns read data into a ParticleState. readFrom reads
 * six shorts, a boolean, two floats, a boolean and two floats after the parent's fields. build
 * binds a new state to the group and copies these values into it.
 */
package unnamed;

public class PolygonDef extends NodeBase
{
	
	/**
	 * These defaults apply until readFrom overwrites them.
	 */
	public PolygonDef() {
		mirrored = false;
		minSpeed = 0.0f;
		maxSpeed = 0.0f;
		loops = false;
		fadeIn = 0.0f;
		fadeOut = 0.0f;
	}
	
	@Override
	public int getType()
	{
		return 7;
	}
	
	@Override
	public EventSlot build(Game g, SpriteGroup group)
	{
		ParticleState pt = new ParticleState();
		super.bind(pt, group);
		// Each anchor is scaled by its node's scale, while the axis is copied unscaled.
		pt.position.set(this.x0 * startEntity.getScaleX(), this.y0 * startEntity.getScaleY());
		pt.velocity.set(this.x1 * endEntity.getScaleX(), this.y1 * endEntity.getScaleY());
		pt.direction.set(this.x2, this.y2);
		// Values are copied by position, not by name: mirrored goes to initialized, loops to
		// hidden, fadeIn to spin and fadeOut to angle.
		pt.initialized = this.mirrored;
		// Only the group's X scale is applied to both speeds; for example minSpeed 2 at scale 1.5
		// gives a life of 3.
		pt.life = this.minSpeed * group.getScaleX();
		pt.age = this.maxSpeed * group.getScaleX();
		pt.hidden = this.loops;
		pt.spin = this.fadeIn;
		pt.angle = this.fadeOut;
		
		return pt;
	}

	@Override
	public void readFrom(DataReader r)
	{
	    super.readFrom(r);
	    // The read order must match the data layout exactly.
	    this.x0 = r.readShort();
	    this.y0 = r.readShort();
	    this.x1 = r.readShort();
	    this.y1 = r.readShort();
	    this.x2 = r.readShort();
	    this.y2 = r.readShort();
	    
	    this.mirrored = r.readBoolean();
	    
	    this.minSpeed = r.readFloat();
	    this.maxSpeed = r.readFloat();
	    
	    this.loops = r.readBoolean();
	    
	    this.fadeIn = r.readFloat();
	    this.fadeOut = r.readFloat();
	}
	
	public int x0;
	public int y0;
	public int x1;
	public int y1;
	public int x2;
	public int y2;
	
	public boolean mirrored;
	
	public float minSpeed;
	public float maxSpeed;
	public boolean loops;
	public float fadeIn;
	public float fadeOut;
}
