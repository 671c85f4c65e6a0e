/*
 * Script action that sets GlobalConfig's paused state to its stored flag, prints both values, then
 * advances the script; the flag is read as one boolean.
 */
package unnamed;

public class VelocityToggle extends Action {

    public boolean enabled;

    public VelocityToggle() {
        this.enabled = false;
    }

    @Override
    public void execute(LevelData levelData, ActorDef node, ScriptContext callback) {
        GlobalConfig.setPaused(this.enabled);
        System.out.println("设置Velocity状态:" + GlobalConfig.paused + " " + this.enabled);
        callback.advance();
    }

    @Override
    public void read(DataReader dataReader) {
        this.enabled = dataReader.readBoolean();
    }

}
