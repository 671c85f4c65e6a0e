package unnamed;

public abstract class Modifier {
	public abstract void apply(Particle particle,float dt);

	/**
	 * Tag 0 reads a GravityForce and tag 1 a Friction. Unknown tags return null without
	 * consuming the parameters.
	 */
	public static Modifier read(DataReader in) {
		Modifier result = null;

		switch (in.readNextByte()) {
			case 0: {
				GravityForce modifier = new GravityForce();
				result = modifier;
				modifier.readFrom(in);
				break;
			}
			case 1: {
				Friction friction = new Friction();
				result = friction;
				friction.readFrom(in);
			}
		}

		return result;
	}
}
