package unnamed;

/**
 * Flushes the report service and continues; the mode byte is read but not used.
 */
public class FlushAction extends Action {
    public byte mode = 0;

    @Override
    public void execute(LevelData gameState, ActorDef actor, ScriptContext scriptCtx) {
        Platform2.flush();
        scriptCtx.advance();
    }

    @Override
    public void read(DataReader r) {
        this.mode = r.readNextByte();
    }
}
