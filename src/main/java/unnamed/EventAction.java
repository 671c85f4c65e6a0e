/*
 * Script action that reads a kind byte and five strings, then on execute sends the name and four
 * parameters to the RingService instance and lets the script continue.
 */
package unnamed;

public class EventAction extends Action
{

    public EventAction()
    {
        // Empty strings stand in every field until read fills them.
        name = "";
        param1 = "";
        param2 = "";
        param3 = "";
        param4 = "";
    }

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context)
    {
        RingService.getInstance().send(name, param1, param2, param3, param4);
        context.advance();
    }

    @Override
    public void read(DataReader reader)
    {
        // The stream must hold the kind byte first, then the name and the four parameters in this
        // order.
        kind = reader.readNextByte();
        name = reader.readString();
        param1 = reader.readString();
        param2 = reader.readString();
        param3 = reader.readString();
        param4 = reader.readString();
    }

    public byte kind;
    public String name;
    public String param1;
    public String param2;
    public String param3;
    public String param4;
}
