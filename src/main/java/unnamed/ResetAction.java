package unnamed;

/**
 * Sends the innermost timed sequence back to its first index, then continues straight away.
 */
public class ResetAction extends Action {
    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        TimedSequence.clearIndexTop();
        callback2.advance();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
    }
}
