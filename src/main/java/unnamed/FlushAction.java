package unnamed;

/**
 * Flushes the buffers and continues; the mode byte is read but not used.
 */
public class FlushAction extends Command {
    public byte mode = 0;

    @Override
    public void execute(LevelData gameState, ActorRef actor, ScriptContext scriptCtx) {
        Buffers.flush();
        scriptCtx.proceed();
    }

    @Override
    public void read(DataReader r) {
        this.mode = r.readNextByte();
    }
}
