/*
 * Condition that reads a list of input ids and is true when InputState reports any of them
 * pressed; an empty list gives false.
 */
package unnamed;

public class BitmaskCondition extends ConditionalAction {
    public byte[] bytes = new byte[0];

    @Override
    public void readCondition(DataReader dataReader) {
        bytes = dataReader.readByteArray();
    }

    @Override
    public boolean evaluate(LevelData levelData, ActorDef actor, ScriptContext callback) {
        boolean result = false;
        // A single id is checked directly, with the same result the loop would give.
        if (bytes.length == 1) {
            return InputState.isPressedId(this.bytes[0]);
        }
        for (int i = 0; i < bytes.length; i++) {
            if (InputState.isPressedId(this.bytes[i])) {
                return true;
            }
        }
        return result;
    }
}
