/*
 * Condition that holds when the owner and the node resolved from bounds both exist and lie closer
 * than range. readCondition reads a state byte, the range int and the target reference. The two
 * point vectors are static scratch shared by every instance.
 */
package unnamed;

public class ProximityTrigger extends ConditionalAction {
	public static Vector2f ownerPoint = new Vector2f();
	public static Vector2f targetPoint = new Vector2f();
	public int range = 30;
	public byte state = 0;
	public TargetRef bounds = new TargetRef();

	@Override
	public void readCondition(DataReader dataReader) {
		this.state = dataReader.readNextByte();
		this.range = dataReader.readInt();
		this.bounds.readFrom(dataReader);
	}

	@Override
	public boolean evaluate(LevelData levelData, ActorDef actorDef,
			ScriptContext callback2) {
		SceneNode2 target = this.bounds.resolve(actorDef.owner);
		if (target != null && actorDef.owner != null) {
			ownerPoint.set(actorDef.owner.getX(), actorDef.owner.getY());
			targetPoint.set(target.getX(), target.getY());
			// Squared distances avoid a square root: range 30 compares against 900, so a distance
			// of exactly 30 is false.
			if (ownerPoint.distanceSquared(targetPoint) < (float) (this.range * this.range)) {
				return true;
			}
		}

		return false;
	}
}
