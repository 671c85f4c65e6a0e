package unnamed;

/**
 * Compares a level variable with the owner sprite's timer (its current time).
 *
 * op 0 holds when the variable is &lt;= the count, op 1 when it is &gt;= the count;
 * any other op, or a missing owner, fails.
 */
public class CompareCondition extends ConditionalAction {

    public short value = 0;
    public byte op = 0;

    /**
     * Stream order is op byte, then a 16-bit value.
     */
    @Override
    public void readCondition(DataReader r) {
        op = r.readNextByte();
        value = r.readShort();
    }

    @Override
    public boolean evaluate(LevelData lvl, ActorDef refobject, ScriptContext context) {
        int val;
        boolean can = true;
        SceneNode2 v = refobject.owner;
        if (v != null) {
            val = v.getPolyKit().getCurrentTime();
            switch (op) {
                case 0:
                    // value is a variable slot, so the comparison uses its current level value and
                    // not the raw number.
                    can = lvl.getScale(value) <= val;
                    break;
                case 1:
                    can = lvl.getScale(value) >= val;
                    break;
                default:
                    can = false;
            }
        } else
            can = false;
        return can;
    }

}
