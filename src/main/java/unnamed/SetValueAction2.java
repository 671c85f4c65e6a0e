/*
 * Script action that passes a short, read after a one-byte kind, to Platform2.saveName, then
 * advances the script.
 */
package unnamed;

public class SetValueAction2 extends Action {
	public int kind = 0;
	public int value;
	
	@Override
	public void execute(LevelData level, ActorDef context, ScriptContext callback) {
		Platform2.saveName(value);
		callback.advance();
	}
	
	@Override
	public void read(DataReader reader) {
		kind = reader.readNextByte();
		value = reader.readShort();
	}
}
