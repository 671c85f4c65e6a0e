/*
 * Script action that passes a short code to Dispatcher.dispatch and then advances the script.
 */
package unnamed;

public class IdAction extends Action {

	// ------------------------------------------------------------------------
	// attributes
	// ------------------------------------------------------------------------

	public byte flag = 0;
	
	public short code = 0;
	
	// ------------------------------------------------------------------------
	// override roots of the action/condition
	// ------------------------------------------------------------------------

	@Override
	public void execute(LevelData data, ActorDef owner, ScriptContext callback) {
		Dispatcher.dispatch(code);
		callback.advance();
	}

	// ------------------------------------------------------------------------
	// override binary serialization support
	// ------------------------------------------------------------------------

	@Override
	public void read(DataReader reader) {
		// Wire order is one flag byte, then a short code; both fields stay 0 until read runs.
		flag = reader.readNextByte();
		code = reader.readShort();
	}
}
