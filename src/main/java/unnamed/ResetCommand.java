package unnamed;

/**
 * Calls Platform2.endSession() and advances to the next command.
 *
 * The kind byte is read but unused.
 */
public class ResetCommand extends Action {

    /**
     * Stored as a byte in the stream, widened here.
     */
    public int kind = 0;

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext ctx) {
        Platform2.endSession();
        ctx.advance();
    }

    @Override
    public void read(DataReader reader) {
        // Only one byte is consumed, which keeps the stream aligned.
        kind = reader.readNextByte();
    }
}
