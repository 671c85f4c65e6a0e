/*
 * Script action that writes a boolean into one of the acting actor's flags and advances.
 */
package unnamed;

public class SetBoolCommand extends Action
{

    public byte index;
    public boolean value;

    @Override
    public void execute(LevelData ld, ActorDef spriteRef, ScriptContext callback)
    {
        spriteRef.flags[index] = value;
        callback.advance();
    }

    @Override
    public void read(DataReader reader)
    {
        // The index is read as a signed byte, so only flags 0 to 127 are reachable.
        index = reader.readNextByte();
        value = reader.readBoolean();
    }
}
