/*
 * Condition that reads no bytes and holds whenever the global config reports active, ignoring
 * level, actor and script.
 */
package unnamed;

public class EnabledCondition extends ConditionalAction {
    @Override // unnamed.ConditionalAction
    public void readCondition(DataReader dataReader) {
    }

    @Override // unnamed.ConditionalAction
    public boolean evaluate(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        return GlobalConfig.isActive();
    }
}
