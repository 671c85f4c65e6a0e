/*
 * Script action that resolves a point from a TypedValueRef against the actor's owner and stores it
 * into a destination chosen by type. The destination is a stringVars entry, a LevelData sprite
 * variable, script data, the owner's sprite, or two scale slots.
 */
package unnamed;

public class SetVarCommand2 extends Action
{

    public int slot;
    public Object value;
    public TypedValueRef target;
    public byte type = 0;

    @Override
    public void execute(LevelData ld, ActorDef spriteRef, ScriptContext callback)
    {
        // The point is resolved before the switch, so it is computed for every type, including
        // unknown types that then store nothing.
        Point var = target.resolve(spriteRef.owner);
        switch (type)
        {
        case 0:
            // Type 0: slot picks the chunk, and the Selector picks the entry index.
            int idx = ((Selector) value).evaluate(spriteRef.owner);
            LevelData.getInstance().stringVars.getChunk(slot).set(idx, var);
            break;
        case 1:
            // Type 1: slot picks the sprite, and value holds the variable index.
            LevelData.getInstance().sprites[slot].setVariable((Integer) (value), var);
            break;
        case 2:
            Game.instance.getScriptData().setVariable(slot, var);
            break;
        case 3:
            spriteRef.owner.getSprite().setVariable(slot, var);
            break;
        case 4:
            // Type 4 writes two scales from one point: x goes to slot and y to the
            // index held in value.
            LevelData.getInstance().setScale(slot, (float) var.x);
            LevelData.getInstance().setScale((Integer) value, (float) var.y);
            break;

        }
        callback.advance();
    }

    @Override
    public void read(DataReader reader)
    {
        type = reader.readNextByte();
        slot = reader.readInt();
        // The extra value read depends on type: a Selector for 0, one int for 1 to 4, and nothing
        // otherwise. The target reference always comes last.
        switch (type)
        {
        case 0:
            value = new Selector();
            ((Selector) value).readFrom(reader);
            break;
        case 1:
            value = new Integer(reader.readInt());
            break;
        case 2:
            value = new Integer(reader.readInt());
            break;
        case 3:
            value = new Integer(reader.readInt());
            break;
        case 4:
            value = new Integer(reader.readInt());
            break;
        }
        target = new TypedValueRef();
        target.readFrom(reader);
    }
}
