package unnamed;

/**
 * Reads a condition byte (unused) and a 16-bit variable slot, then returns whether the flag
 * whose number is held in that variable is set.
 *
 * op is read from the stream but not used in evaluation.
 */
public class FlagCondition2 extends ConditionalAction {

    public short slot;
    public byte op = 0;

    @Override
    public void readCondition(DataReader r) {
        op = r.readNextByte();
        slot = r.readShort();
    }

    @Override
    public boolean evaluate(LevelData lvl, ActorDef refobject, ScriptContext context) {
        // Two lookups: the slot gives a variable, and that variable's value is the flag number
        // passed to GameFlags.
        return GameFlags.getEnabled((int) lvl.getScale(slot));
    }

}
