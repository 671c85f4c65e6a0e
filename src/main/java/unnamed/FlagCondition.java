/*
 * Condition that compares one entry of the actor's flag array, at an index read from the stream,
 * with an expected boolean.
 */
package unnamed;

public class FlagCondition extends ConditionalAction {
    public int index;
    public boolean expected;

    @Override
    public void readCondition(DataReader dataReader) {
        this.index = dataReader.readShort();
        this.expected = dataReader.readBoolean();
    }

    @Override
    public boolean evaluate(LevelData levelData, ActorDef actor, ScriptContext callback) {
        return actor.flags[this.index] == expected;
    }
}
