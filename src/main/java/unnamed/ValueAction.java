/*
 * Script action that resolves a SceneNode2 from its TargetRef for the acting owner and stores it
 * in one of five places chosen by type, with targetId picking the slot, then advances the script.
 */
package unnamed;

public class ValueAction extends Action
{

    public ValueAction()
    {
        type = 0;
    }

    public SceneNode2 evaluate(SceneNode2 sprite)
    {
        return curve.resolve(sprite);
    }

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context)
    {
        SceneNode2 result = evaluate(actor.owner);
        // Types outside 0 to 4 store nothing but still let the script advance.
        switch(type)
        {
        case 0: // '\0'
            LevelData.getInstance().objects[targetId] = result;
            break;

        case 1: // '\001'
            // For type 1, value holds a Selector, which is evaluated per actor to pick the row
            // column.
            int i = ((Selector)value).evaluate(actor.owner);
            LevelData.getInstance().tableVars.getChunk(targetId).set(i, result);
            break;

        case 2: // '\002'
            // For type 2, value is the Integer read after targetId; with value 5 and targetId 3,
            // this calls sprites[3].setActor(5, result).
            LevelData.getInstance().sprites[targetId].setActor(((Integer)value).intValue(), result);
            break;

        case 3: // '\003'
            Game.instance.getScriptData().setActor(targetId, result);
            break;

        case 4: // '\004'
            actor.owner.getSprite().setActor(targetId, result);
            break;
        }
        context.advance();
    }

    @Override
    public void read(DataReader reader)
    {
        type = reader.readNextByte();
        targetId = reader.readInt();
        // Type 0 reads no value, type 1 a Selector, and types 2 to 4 an int; the TargetRef always
        // comes last, so read must follow this order.
        switch(type)
        {
        case 1: // '\001'
            value = new Selector();
            ((Selector)value).readFrom(reader);
            break;

        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
            value = new Integer(reader.readInt());
            break;
        }
        curve = new TargetRef();
        curve.readFrom(reader);
    }

    public int targetId;
    public Object value;
    public TargetRef curve;
    public byte type;
}
