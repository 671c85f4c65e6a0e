package unnamed;

public class ReportCommand extends Action
{
    public byte kind;
    public short code;
    public String text;

    /**
     * Kind is read but not used when sending.
     */
    @Override
    public void execute(LevelData ld, ActorDef spriteRef, Callback2 callback)
    {
        RingService.send(code, text);
        callback.proceed();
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
