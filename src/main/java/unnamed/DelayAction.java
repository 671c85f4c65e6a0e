/*
 * Script action that, when the audio system is enabled, passes its stored integer to setChannel
 * and then advances. The value is 1000 by default and is replaced by read.
 */
package unnamed;

public class DelayAction extends Action {
	public int delay;

	public DelayAction() {
		delay = 1000;
	}

	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		if (AudioSystem.getInstance().enabled) {
			AudioSystem.getInstance().setChannel(delay);
		}
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
		delay = data.readInt();
	}
}
