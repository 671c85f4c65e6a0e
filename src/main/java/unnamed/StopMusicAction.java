/*
 * Script action that stops the audio system when it is enabled, then advances; it reads no data.
 */
package unnamed;

public class StopMusicAction extends Action {
	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		if (AudioSystem.getInstance().enabled) {
			AudioSystem.getInstance().stop();
		}
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
	}
}
