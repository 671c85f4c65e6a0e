package unnamed;

public class StopMusicAction extends Action {
	@Override
	public void execute(LevelData state, ActorDef actor, Callback2 cb) {
		if (AudioSystem.getInstance().enabled) {
			AudioSystem.getInstance().stop();
		}
		cb.complete();
	}

	@Override
	public void read(DataReader data) {
	}
}
