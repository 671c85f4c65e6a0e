/*
 * Script action whose five variable indices, read as shorts, are handed to NativeTimeBridge in one
 * call before the script advances.
 */
package unnamed;

/**
 * Copies the current date and time into five game variables through NativeTimeBridge.
 */
public class TimeVarCommand extends Action {

    public int yearVar;
    public int monthVar;
    public int dayVar;
    public int hourVar;
    public int minuteVar;

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext ctx) {
        NativeTimeBridge.getIns().nativeTimeToVar(yearVar, monthVar, dayVar, hourVar, minuteVar);
        ctx.advance();
    }

    @Override
    public void read(DataReader reader) {
        // The read order year, month, day, hour, minute must match the stream.
        yearVar = reader.readShort();
        monthVar = reader.readShort();
        dayVar = reader.readShort();
        hourVar = reader.readShort();
        minuteVar = reader.readShort();
    }
}
