/*
 * Script action that passes enabled to GlobalConfig.setMuted, copies GlobalConfig.dirty into
 * boolean slot 218, then advances the script.
 */
package unnamed;

public class FlagAction extends Action {
    public boolean enabled;

    public FlagAction() {
    }

    @Override
    public void execute(LevelData level, ActorDef def, ScriptContext callback) {
        GlobalConfig.setMuted(enabled);
        level.boolValues[218] = GlobalConfig.dirty;
        callback.advance();
    }

    @Override
    public void read(DataReader reader) {
        this.enabled = reader.readBoolean();
    }
}
