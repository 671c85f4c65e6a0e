/*
 * Script action that reads a kind byte, a short code and a string, then sends the code and string
 * to RingService before advancing the script.
 */
package unnamed;

public class ReportCommand extends Action
{
    public byte kind;
    public short code;
    public String text;

    @Override
    public void execute(LevelData ld, ActorDef spriteRef, ScriptContext callback)
    {
        RingService.getInstance().send(code, text);
        callback.advance();
    }

    @Override
    public void read(DataReader reader)
    {
        // read kind, code, and text
        this.kind = reader.readNextByte();
        this.code = reader.readShort();
        this.text = reader.readString();
    }

}
