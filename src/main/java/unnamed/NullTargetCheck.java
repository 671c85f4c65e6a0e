package unnamed;

public class NullTargetCheck extends IndexedActionGroup {
    @Override
    public void readExtra(DataReader reader) {
    }

    @Override
    public int selectIndex(LevelData levelData, ActorDef actorDef, ScriptContext scriptContext) {
        // Returns -1 when the actor has no owner, otherwise the owner's current state (a sprite
        // frame's action), which picks the branch.
        return actorDef.owner == null ? -1 : actorDef.owner.getPriority();
    }
}
