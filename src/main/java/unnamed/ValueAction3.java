package unnamed;

public class ValueAction3 extends Action {

	public int value;

	public ValueAction3() {
		value = 0;
	}

	@Override
	public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
		// Starts a TimedSequence with the stored short value and then completes at once.
		TimedSequence.start(value);
		callback.advance();
	}

	@Override
	public void read(DataReader reader) {
		value = reader.readShort();
	}
}
