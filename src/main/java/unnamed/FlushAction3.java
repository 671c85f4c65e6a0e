package unnamed;

public class FlushAction3 extends Action {

	@Override
	public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
		// Restarts the fixed-step timing (drops the backlog). The action reads no data from the stream.
		Config.getInstance().ready = true;
		callback.advance();
	}

	@Override
	public void read(DataReader reader) {

	}
}
