/*
 * Holds surface settings (friction, restitution, density, an active flag and a filter triple) plus
 * an optional effect. copyTo copies the numbers, the flag and only filter.third; readFrom reads a
 * presence byte, the effect if nonzero, three floats, a boolean and the filter.
 */
package unnamed;

public class ObjectState {
	public Effect frame = null;

	public Object userData = null;

	public float friction = 0.2f;

	public float restitution = 0.0f;

	public float density = 0.0f;

	public IntTriple filter = new IntTriple();

	public boolean active = false;

	public void copyTo(ObjectState other) {
		other.restitution = restitution;
		other.friction = friction;
		other.density = density;
		other.active = active;
		other.filter.third = filter.third;
	}

	public void readFrom(DataReader reader) {
		if (reader.readNextByte() != 0) {
			frame = Effect.readEffect(reader);
			frame.readFrom(reader);
		}
		friction = reader.readFloat();
		restitution = reader.readFloat();
		density = reader.readFloat();
		active = reader.readBoolean();
		filter.readFrom(reader);
	}
}
