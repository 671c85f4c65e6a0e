package unnamed;

/**
 * Resets the timed sequence, then continues straight away.
 */
public class ResetAction extends Command {
    @Override // unnamed.Command
    public void execute(LevelData levelData, ActorDef actorDef, Callback2 callback2) {
        TimedSequence.reset();
        callback2.next();
    }

    @Override // unnamed.Command
    public void read(DataReader dataReader) {
    }
}
