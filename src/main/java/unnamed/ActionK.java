package unnamed;

public class ActionK extends Action {

	@Override
	public void execute(LevelData data, ActorDef owner, Callback2 callback) {
		TimedSequence.markPendingBottom();
		callback.proceed();
	}

	@Override
	public void read(DataReader reader) {
	}
}
