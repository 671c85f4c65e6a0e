package unnamed;

/**
 * Resets the timed sequence, then continues straight away.
 */
public class ResetAction extends Action {
    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        TimedSequence.reset();
        callback2.advance();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
    }
}
