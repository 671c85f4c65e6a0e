/*
 * Node of type 5 that reads three floats after the base fields. It builds a projectile effect
 * bound to a sprite, passing the floats on as angle, maximum distance and damping.
 */
package unnamed;

public class VectorAction extends NodeBase {
	public float vecX = 0;
	public float vecY = 0;
	public float vecZ = 0;

	@Override
	public int getType() {
		return 5;
	}

	@Override
	public EventSlot build(Game game, SpriteGroup sprite) {
		ProjectileEffect action = new ProjectileEffect();
		super.bind(action, sprite);
		action.angle = vecX;
		action.maxDistance = vecY;
		action.damping = vecZ;
		return action;
	}

	@Override
	public void readFrom(DataReader reader) {
		super.readFrom(reader);
		vecX = reader.readFloat();
		vecY = reader.readFloat();
		vecZ = reader.readFloat();
	}
}
