/*
 * Script action that reads a scale index and two strings, then sends them to AnalyticsTracker and
 * stdout before advancing.
 */
package unnamed;

public class DebugPrintCommand extends Action
{
    public short varIndex;
    public String key;
    public String value;

    @Override
    public void execute(LevelData ld, ActorDef spriteRef, ScriptContext callback)
    {
        // The scale value is truncated to int before it is tracked and printed.
        int scale = (int) ld.getScale(varIndex);
        AnalyticsTracker.getInstance().trackEvent(this.key, scale, this.value);
        System.out.println("++++++:" + scale + " " + this.key + " " + this.value);
        callback.advance();
    }

    @Override
    public void read(DataReader reader)
    {
        varIndex = reader.readShort();
        key = reader.readString();
        value = reader.readString();
    }

}
