/*
 * Script action that calls TimedSequence.resetPendingTop, then advances the script at once.
 */
package unnamed;

public class ActionK extends Action {

	@Override
	public void execute(LevelData data, ActorDef owner, ScriptContext callback) {
		TimedSequence.resetPendingTop();
		callback.advance();
	}

	@Override
	public void read(DataReader reader) {
	}
}
