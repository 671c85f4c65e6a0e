/*
 * Holds the settings for one physics body along with its shapes. Shapes can be added by hand
 * through addShape or decoded in one pass by read. The constructor sets the defaults: type 0,
 * awake, active, sleep allowed and gravity scale 1. read then overwrites every field except
 * userData from the stream.
 */
package unnamed;

import java.util.Vector;

public class BodyDef
{
	public Vector shapes;
	public Object userData;
	public Vec2 position;
	public float angle;
	public Vec2 linearVelocity;
	public float angularVelocity;
	public float linearDamping;
	public float angularDamping;
	public boolean allowSleep;
	public boolean awake;
	public boolean bullet;
	public boolean fixedRotation;
	public byte type;
	public boolean active;
	public float gravityScale;
	
	public BodyDef()
	{
		this.shapes = new Vector();
		this.userData = null;
		this.position = new Vec2();
		this.angle = 0.0f;
		this.linearVelocity = new Vec2();
		this.angularVelocity = 0.0f;
		this.linearDamping = 0.0f;
		this.angularDamping = 0.0f;
		this.allowSleep = true;
		this.awake = true;
		this.bullet = false;
		this.fixedRotation = false;
		this.type = 0;
		this.active = true;
		this.gravityScale = 1.0f;
	}
	
	public void addShape(final ObjectState shape)
	{
		this.shapes.addElement(shape);
	}
	
	/**
	 * Fields are read in a fixed order that must match the writer. The type comes first, as an int
	 * narrowed to a byte, followed by the flags and floats, then the velocity and position
	 * vectors, then a short shape count.
	 */
	public void read(final DataReader reader)
	{
		this.type = (byte)reader.readInt();
		this.active = reader.readBoolean();
		this.allowSleep = reader.readBoolean();
		this.angle = reader.readFloat();
		this.angularDamping = reader.readFloat();
		this.angularVelocity = reader.readFloat();
		this.awake = reader.readBoolean();
		this.fixedRotation = reader.readBoolean();
		this.bullet = reader.readBoolean();
		this.gravityScale = reader.readFloat();
		this.linearDamping = reader.readFloat();
		this.linearVelocity.read(reader);
		this.position.read(reader);
		// Decoded shapes are appended after any already in the list, so shapes added earlier by
		// addShape or a previous read are kept. A count of zero or less adds no shapes.
		for (short len = reader.readShort(), i = 0; i < len; ++i)
		{
			final ObjectState shape = new ObjectState();
			shape.readFrom(reader);
			this.shapes.addElement(shape);
		}
	}
}
