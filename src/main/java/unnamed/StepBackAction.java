package unnamed;

/**
 * Sends the innermost timed sequence back one index on its next tick, then continues.
 */
public class StepBackAction extends Action {
	@Override
	public void execute(LevelData data, ActorDef owner, ScriptContext callback) {
		TimedSequence.setPrevIndexTop();
		callback.advance();
	}

	/**
	 * Reads nothing, because this action carries no data in the stream.
	 */
	@Override
	public void read(DataReader reader) {
	}
}
