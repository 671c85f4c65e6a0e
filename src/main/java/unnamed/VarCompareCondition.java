/*
 * Condition that reads a boolean-variable index and an expected value. It holds when the level's
 * boolean at that index equals the expected value, and the parent uses that to choose its branch.
 */
package unnamed;

public class VarCompareCondition extends ConditionalAction {
	public int index;

	public boolean expected;

	@Override
	public void readCondition(DataReader data) {
		index = data.readShort();
		expected = data.readBoolean();
	}

	@Override
	public boolean evaluate(LevelData state, ActorDef actor, ScriptContext cb) {
		return state.boolValues[index] == expected;
	}
}
