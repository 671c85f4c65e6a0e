/*
 * Script condition that compares a level variable with either a literal or another variable, using
 * an operator code read from the stream.
 */
package unnamed;

public class ValueCompare extends ConditionalAction {

    public int leftVar;
    public int op;
    public int rightVar;
    public int useVariable = 0;

    @Override
    public void readCondition(DataReader dataReader) {
        this.leftVar = dataReader.readShort();
        this.op = dataReader.readNextByte();
        this.rightVar = dataReader.readShort();
        // useVariable is read as a full int, and only the value 1 switches the right side to a
        // variable.
        this.useVariable = dataReader.readInt();
    }

    @Override
    public boolean evaluate(final LevelData levelData, final ActorDef node, final ScriptContext callback) {
        // rightVar is a literal unless useVariable is 1, then it names a variable
        float rightValue = rightVar;
        if (this.useVariable == 1) {
            rightValue = levelData.getScale(this.rightVar);
        }
        // The right value is cast to int, which truncates toward zero: a variable holding 2.7
        // compares as 2, and -2.7 compares as -2.
        return compare(levelData.getScale(this.leftVar), this.op, (int) rightValue);
    }

}
