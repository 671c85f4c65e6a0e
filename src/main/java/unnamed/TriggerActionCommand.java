package unnamed;

/**
 * Puts the owning actor back at its body definition (applyKeyframe, as Game.refreshAll does for
 * every live node) if there is one, then continues the script.
 */
public class TriggerActionCommand extends Action {
    public TriggerActionCommand() {
        super();
    }

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        SceneNode2 owner = actorDef.getOwner();
        if(owner != null) {
            owner.applyKeyframe();
        }

        callback2.advance();
    }

    @Override
    public void read(DataReader dataReader) {
    }
}
