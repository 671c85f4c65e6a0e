/*
 * Clears the forces on the current rope world's rope when both exist, always advancing the script;
 * read consumes no bytes.
 */
package unnamed;

public class FlushAction2 extends Action {

	public FlushAction2() {
	}

	@Override
	public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback) {
		RopeWorld ropeWorld = (RopeWorld) Game.instance;
		if (ropeWorld != null && ropeWorld.rope != null) {
			ropeWorld.rope.clearForces();
		}
		callback.advance();
	}

	@Override
	public void read(DataReader dataReader) {
	}
}
