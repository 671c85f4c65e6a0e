package unnamed;

public class FlushAction3 extends Action {

	@Override
	public void execute(LevelData level, ActorDef actor, Callback2 callback) {
		// Completes right after flush. The action reads no data from the stream.
		Config.getInstance().flush();
		callback.finish();
	}

	@Override
	public void read(DataReader reader) {

	}
}
