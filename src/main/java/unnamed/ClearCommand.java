/*
 * Script action that calls loadRecord on the level state and then advances the script; read
 * consumes one mode byte.
 */
package unnamed;

public class ClearCommand extends Action {

    public byte mode = 0;

    @Override
    public void execute(LevelData state, ActorDef ref, ScriptContext ctx) {

        state.loadRecord();

        ctx.advance();
    }

    @Override
    public void read(DataReader r) {
        mode = r.readNextByte();
    }
}
