/*
 * Condition read as a mode byte and two short label ids.
 */
package unnamed;

public class ValueCompareCondition extends ConditionalAction
{
    public byte mode = 0;
    public int leftId = 0;
    public int rightId = 0;
    public String leftName = "<空>";
    public String rightName = "<空>";

    @Override
    public void readCondition(DataReader reader)
    {
        mode = reader.readNextByte();
        leftId = reader.readShort();
        rightId = reader.readShort();
    }

    @Override
    public boolean evaluate(LevelData ld, ActorDef spriteRef, ScriptContext callback)
    {
        // If either id is 0 the condition is false without any lookup; otherwise both labels are
        // passed to Dialer.hasEntry.
        if (leftId != 0 && rightId != 0)
        {
            return Dialer.hasEntry(ld.getLabel(leftId), ld.getLabel(rightId));
        }
        return false;
    }

}
