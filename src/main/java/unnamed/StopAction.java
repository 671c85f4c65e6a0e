package unnamed;

/**
 * Ends the script: it calls halt instead of next.
 */
public class StopAction extends Command {
    @Override // unnamed.Command
    public void execute(LevelData levelData, ActorDef actorDef, Callback2 callback2) {
        callback2.halt();
    }

    @Override // unnamed.Command
    public void read(DataReader dataReader) {
    }
}
