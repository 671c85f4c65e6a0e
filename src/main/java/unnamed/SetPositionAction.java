package unnamed;

/**
 * Starts the actor's owner's timer between level-scaled bounds. The script advances even when there is no
 * owner.
 */
public class SetPositionAction extends Action {
    public short targetX = 0;
    public short targetY = 0;

    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        SceneNode2 owner = actorDef.owner;
        if (owner != null) {
            owner.getPolyKit().start(levelData.getScale(this.targetX), levelData.getScale(this.targetY));
        }
        callback2.advance();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
        this.targetX = dataReader.readShort();
        this.targetY = dataReader.readShort();
    }
}
