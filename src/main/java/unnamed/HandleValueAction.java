/*
 * Script action that reads a level value at varIndex, truncates it to int, hands it to
 * Platform2.setLevel and advances the script.
 */
package unnamed;

public class HandleValueAction extends Action {
	public short varIndex;
	public byte type;

	public HandleValueAction() {
		type = 0;
	}

	@Override
	public void execute(LevelData ll, ActorDef _pi, ScriptContext action) {
		Platform2.setLevel((int) ll.getScale(varIndex));
		action.advance();
	}

	@Override
	public void read(DataReader reader) {
		type = reader.readNextByte();
		varIndex = reader.readShort();
	}
}
