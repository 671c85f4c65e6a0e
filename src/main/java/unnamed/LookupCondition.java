/*
 * Script condition that resolves a target from the actor's owner and passes when the owner is
 * linked to that target.
 */
package unnamed;

public class LookupCondition extends ConditionalAction {

    public TargetRef lookup;

    public LookupCondition() {
        this.lookup = new TargetRef();
    }

    @Override
    public void readCondition(DataReader dataReader) {
        this.lookup.readFrom(dataReader);
    }

    @Override
    public boolean evaluate(LevelData levelData, ActorDef def, ScriptContext callback) {
        SceneNode2 compare = this.lookup.resolve(def.owner);
        // Returns false when no target resolves or when the actor has no owner.
        return compare != null && def.owner != null && def.owner.isLinkedTo(compare);
    }

}
