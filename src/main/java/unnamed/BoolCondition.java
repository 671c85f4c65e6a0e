package unnamed;

/**
 * True when the game flag flagId is enabled, or, with a nonzero negate, when it is not.
 */
public class BoolCondition extends ConditionalAction {

    public byte flagId;
    public byte negate = 0;

    @Override // unnamed.ConditionalAction
    public void readCondition(DataReader dataReader) {
        this.negate = dataReader.readNextByte();
        this.flagId = dataReader.readNextByte();
    }

    @Override // unnamed.ConditionalAction
    public boolean evaluate(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        return GameFlags.isEnabled(this.flagId) != (this.negate != 0);
    }
}
