/*
 * Command that passes its boolean from the stream to InputState.reset, then advances the script.
 */
package unnamed;

public class SetFlagCmd extends Action {
    public boolean enabled;

    @Override
    public void read(DataReader ra1) {
        this.enabled = ra1.readBoolean();
    }

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext ctx) {
        InputState.reset(this.enabled);
        ctx.advance();
    }
}
