package unnamed;

public class ActionB extends Action {

	@Override
	public void execute(LevelData data, ActorDef owner, Callback2 callback) {
		// Marks the top pending entry and proceeds at once.
		TimedSequence.markPendingTop();
		callback.proceed();
	}

	@Override
	public void read(DataReader reader) {
	}
}
