/*
 * Sets the camera step to 1000 divided by the level-scaled value, with the divisor at least 1: a
 * scaled 4 gives 250, and 0 or a negative value gives 1000.
 */
package unnamed;

public class SetTimerAction extends Action {
    public int seconds = 10;

    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        int rate = (int) levelData.getScale(this.seconds);
        Config.getInstance().camera.step = 1000 / (rate >= 1 ? rate : 1);
        callback2.advance();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
        this.seconds = dataReader.readShort();
    }
}
