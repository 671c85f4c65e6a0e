package unnamed;

public abstract class Modifier {
	public abstract void apply(Particle particle,float dt);

	/**
	 * Tag 0 reads a DefaultModifier and tag 1 a Friction. Unknown tags return null without
	 * consuming the parameters.
	 */
	public static Modifier read(DataReader in) {
		Modifier result = null;

		switch (in.readNextByte()) {
			case 0: {
				DefaultModifier modifier = new DefaultModifier();
				result = modifier;
				modifier.readParams(in);
				break;
			}
			case 1: {
				Friction friction = new Friction();
				result = friction;
				friction.readParams(in);
			}
		}

		return result;
	}
}
