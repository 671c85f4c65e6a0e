package unnamed;

/**
 * Moves the actor's owner to level-scaled coordinates. The script advances even when there is no
 * owner.
 */
public class SetPositionAction extends Command {
    public short targetX = 0;
    public short targetY = 0;

    @Override // unnamed.Command
    public void execute(LevelData levelData, ActorDef actorDef, Callback2 callback2) {
        SceneNode2 owner = actorDef.owner;
        if (owner != null) {
            owner.getPolyKit().moveTo(levelData.getScale(this.targetX), levelData.getScale(this.targetY));
        }
        callback2.next();
    }

    @Override // unnamed.Command
    public void read(DataReader dataReader) {
        this.targetX = dataReader.readShort();
        this.targetY = dataReader.readShort();
    }
}
