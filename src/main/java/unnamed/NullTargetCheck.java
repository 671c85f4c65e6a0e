package unnamed;

public class NullTargetCheck extends IndexedActionGroup {
    @Override
    public void readExtra(DataReader reader) {
    }

    @Override
    public int selectIndex(LevelData levelData, ActorDef actorDef, ScriptContext scriptContext) {
        // Returns -1 when the actor has no owner, otherwise the owner's id.
        return actorDef.owner == null ? -1 : actorDef.owner.getId();
    }
}
