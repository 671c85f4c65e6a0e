package unnamed;

/**
 * Passes the mode and the read text fields to RingService, logging the key and mode first.
 */
public class NotifyCommand extends Action {

    public String keyName;
    public String valueText;
    public String extraText;
    public short count;
    public byte mode = 0;

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext ctx) {
        System.out.println("MiGu+++++++:" + keyName + " " + mode);
        // count is passed as a short; mode is read before the three strings in the stream.
        RingService.getInstance().send(keyName, mode, valueText, extraText, count);
        ctx.advance();
    }

    @Override
    public void read(DataReader reader) {
        mode = reader.readNextByte();
        keyName = reader.readString();
        valueText = reader.readString();
        extraText = reader.readString();
        count = reader.readShort();
    }

}
