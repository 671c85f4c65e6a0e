/*
 * A script action that reads a mode byte and a short, passes the short and LogSink's current level
 * to world.setScale, and then advances the context.
 */
package unnamed;

public class SetShortCommand extends Action {
    public byte mode = 0;
    public short value = 0;

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext ctx) {
        world.setScale(value, LogSink.getInstance().level());
        ctx.advance();
    }

    @Override
    public void read(DataReader r) {
        mode = r.readNextByte();

        value = r.readShort();

    }

}
