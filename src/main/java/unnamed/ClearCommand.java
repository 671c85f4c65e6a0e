package unnamed;

public class ClearCommand extends Command {

    public byte mode = 0;

    @Override
    public void execute(LevelData state, ActorRef ref, ScriptContext ctx) {

        state.loadRecord();

        ctx.advance();
    }

    @Override
    public void read(DataReader r) {
        // Mode is read to consume the byte, but execute does not use it.
        mode = r.readNextByte();
    }
}
