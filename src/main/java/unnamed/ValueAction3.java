package unnamed;

public class ValueAction3 extends Action {

	public int value;

	public ValueAction3() {
		value = 0;
	}

	@Override
	public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
		// Queues the stored index on the innermost TimedSequence and then completes at once.
		TimedSequence.queueTarget(value);
		callback.advance();
	}

	@Override
	public void read(DataReader reader) {
		value = reader.readShort();
	}
}
