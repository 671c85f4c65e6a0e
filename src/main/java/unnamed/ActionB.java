/*
 * Script action that calls TimedSequence.markPendingTop, then advances the script at once.
 */
package unnamed;

public class ActionB extends Action {

	@Override
	public void execute(LevelData data, ActorDef owner, ScriptContext callback) {
		TimedSequence.markPendingTop();
		callback.advance();
	}

	@Override
	public void read(DataReader reader) {
	}
}
