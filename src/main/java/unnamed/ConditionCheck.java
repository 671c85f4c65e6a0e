/*
 * A script condition stored as a mode byte plus a byte array of key values, evaluated against
 * KeyInput state.
 */
package unnamed;

public class ConditionCheck extends ConditionalAction {
    public int mode = 0;
    public byte[] values =  new byte[0];

    @Override
    public void readCondition(DataReader r) {
        this.mode = r.readNextByte();
        this.values = r.readByteArray();
    }

    @Override
    public boolean evaluate(LevelData world, ActorDef actor, ScriptContext ctx) {
        boolean res = false;
        // Mode 0 defers to KeyInput.isInputActive. Mode 1 is true if at least one listed key is
        // held; for example, values {3, 7} pass when only 7 is held. Any other mode, or mode 1
        // with an empty array, gives false.
        switch (mode) {
            case 0: {
                res = KeyInput.isInputActive();
                break;
            }
            case 1: {
                if (values.length == 1) {
                    res = KeyInput.isKeyHeld(values[0]);
                } else {
                    for (int i = 0; i < values.length; i++) {
                        if (!KeyInput.isKeyHeld(values[i])) continue;
                        res = true;
                        break;
                    }
                }
                break;
            }
        }
        return res;
    }
}
