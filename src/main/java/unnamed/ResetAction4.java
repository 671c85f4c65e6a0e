/*
 * Script action that cancels vibration and advances the script; it stores one mode byte from the
 * stream.
 */
package unnamed;

public class ResetAction4 extends Action {
	public byte mode = 0;
	@Override
	public void execute(LevelData level, ActorDef caller, ScriptContext callback) {
		
		Feedback.cancelVibration();
		
		callback.advance();
	}
	
	@Override
	public void read(DataReader reader) {
		mode = reader.readNextByte();
	}
}
