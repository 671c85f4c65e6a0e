/*
 * Deserialized integer operand whose kind chooses where evaluate fetches the value. The source is
 * the literal operand, a counterVars entry chosen by a Selector, an int of a LevelData sprite,
 * script data, the given node's sprite, or a truncated scale value.
 */
package unnamed;

public class IntValueSource implements Deserializable
{
    public int operand;
    public int kind;
    public Object ref;

    public IntValueSource()
    {
        kind = 0;
    }

    public int evaluate(SceneNode2 spriteRef)
    {
        // Kinds outside 0 to 5 leave the result at 0.
        int value = 0;
        switch (kind)
        {
        case 0:
            value = operand;
            break;
        case 1:
            int idx = ((Selector) ref).evaluate(spriteRef);
            // Kind 1: operand picks the chunk, and the Selector, evaluated against spriteRef,
            // picks the entry.
            value = (Integer) LevelData.getInstance().counterVars.getChunk(operand).get(idx);
            break;
        case 2:
            // Kind 2: operand picks the sprite, and ref holds the variable index.
            value = LevelData.getInstance().sprites[operand].getInt((Integer) ref);
            break;
        case 3:
            value = Game.instance.getScriptData().getInt(operand);
            break;
        case 4:
            value = spriteRef.getSprite().getInt(operand);
            break;
        case 5:
            value = (int) LevelData.getInstance().getScale(operand);
            break;
        }
        return value;
    }

    @Override
    public void readFrom(DataReader reader)
    {
        kind = reader.readNextByte();
        operand = reader.readInt();
        // After kind and operand, kind 1 reads a Selector and kinds 2 to 4 read one more int;
        // kinds 0 and 5 read nothing further.
        switch (kind)
        {
        case 0:
            // nothing to resolve
            break;
        case 1:
            ref = new Selector();
            ((Selector) ref).readFrom(reader);
            break;
        case 2:
            ref = new Integer(reader.readInt());
            break;
        case 3:
            ref = new Integer(reader.readInt());
            break;
        case 4:
            ref = new Integer(reader.readInt());
            break;
        }
    }

}
