package unnamed;

/**
 * Ends the script: it calls abort instead of advance.
 */
public class StopAction extends Action {
    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        callback2.abort();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
    }
}
