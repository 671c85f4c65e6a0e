/*
 * Condition that holds when at least one byte code in a list, loaded by readCondition, reports
 * InputState.isReleased.
 */
package unnamed;

public class AnyByteCondition extends ConditionalAction {
    public byte[] values = new byte[0];

    @Override
    public void readCondition(DataReader ra1) {
        this.values = ra1.readByteArray();
    }

    @Override
    public boolean evaluate(LevelData level, ActorDef actor, ScriptContext ctx) {
        boolean result = false;
        // A single code is checked directly, the loop stops at the first match, and an empty list
        // gives false.
        if (this.values.length != 1) {
            for (int i = 0; i < this.values.length; i++) {
                if (InputState.isReleased(this.values[i])) {
                    result = true;
                    break;
                }
            }
        } else {
            result = InputState.isReleased(this.values[0]);
        }
        return result;
    }
}
