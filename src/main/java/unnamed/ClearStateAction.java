/*
 * Script action that reads one mode byte, then on execution saves the level state's record and
 * advances the script.
 */
package unnamed;

public class ClearStateAction extends Action {
	public byte mode = 0;

	@Override
	public void read(DataReader input) {
		mode = input.readNextByte();
	}

	@Override
	public void execute(LevelData state, ActorDef caster, ScriptContext cb) {

		state.saveRecord();
		cb.advance();
	}
}
