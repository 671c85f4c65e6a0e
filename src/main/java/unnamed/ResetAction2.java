package unnamed;

public class ResetAction2 extends Action {
	@Override
	public void execute(LevelData state, ActorDef actor, Callback2 cb) {
		if (Game.instance != null) {
			Game.instance.reset();
		}
		cb.complete();
	}

	@Override
	public void read(DataReader data) {
	}
}
