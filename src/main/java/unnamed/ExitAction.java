/*
 * Script action that closes the shared ring service and then advances the script to its next step.
 */
package unnamed;

public class ExitAction extends Action {
	public byte kind;

	@Override
	public void execute(LevelData data, ActorDef mover, ScriptContext script) {
		RingService.getInstance().close();
		script.advance();
	}

	@Override
	public void read(DataReader reader) {
		kind = reader.readNextByte();
	}
}
