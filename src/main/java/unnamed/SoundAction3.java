/*
 * Script action that reads a kind byte and a short value, then on execution passes the value to
 * the render backend's setMode and advances.
 */
package unnamed;

public class SoundAction3 extends Action {
	public int kind;

	public int value;

	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		RenderBackend.getInstance().setMode(value);
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
		kind = data.readNextByte();
		value = data.readShort();
	}
}
