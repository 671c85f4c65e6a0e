package unnamed;

public class ClearCommand extends Command {

    public byte mode = 0;

    @Override
    public void execute(GameWorld state, ActorRef ref, ScriptContext ctx) {

        state.clearLevel();

        ctx.advance();
    }

    @Override
    public void read(DataReader r) {
        // Mode is read to consume the byte, but execute does not use it.
        mode = r.readByte();
    }
}
