package unnamed;

public class ActionK extends Action {

	@Override
	public void execute(LevelData data, ActorDef owner, ScriptContext callback) {
		TimedSequence.markPendingBottom();
		callback.advance();
	}

	@Override
	public void read(DataReader reader) {
	}
}
