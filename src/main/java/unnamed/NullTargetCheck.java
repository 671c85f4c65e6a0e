package unnamed;

public class NullTargetCheck extends GlState {
    @Override
    public void readCondition(DataReader reader) {
    }

    @Override
    public int evaluate(LevelData levelData, ActorDef actorDef, ScriptContext scriptContext) {
        // Returns -1 when the actor has no owner, otherwise the owner's id.
        return actorDef.owner == null ? -1 : actorDef.owner.getId();
    }
}
