package unnamed;

/**
 * Resets the owning actor if there is one, then continues the script.
 */
public class TriggerActionCommand extends Action {
    public TriggerActionCommand() {
        super();
    }

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        SceneNode2 owner = actorDef.getOwner();
        if(owner != null) {
            owner.reset();
        }

        callback2.advance();
    }

    @Override
    public void read(DataReader dataReader) {
    }
}
