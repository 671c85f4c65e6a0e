/*
 * Integer parameter read as a type byte, an int argument and, for types 1 to 4, one extra value;
 * evaluate resolves it against a node according to the type.
 */
package unnamed;

public class ParameterBinding implements Deserializable {
    public int typeArg;
    public Object objectValue;
    public int type = 0;
    public String stringA = "<空>";
    public String stringB = "<空>";
    public String stringC = "<空>";
    public String stringD = "<空>";
    public String stringE = "<空>";
    public String stringF = "<空>";

    public int evaluate(SceneNode2 node) {
        // Type 0 is the literal, 1 indexes a timerVars chunk by a Selector result, 2 reads a
        // sprite by key, 3 reads script data, 4 the node's sprite, 5 a truncated scale; any other
        // type gives 0.
        switch (type) {
            case 0:
                return typeArg;
            case 1:
                int selected = ((Selector) objectValue).evaluate(node);
                // The chunk element at the selected index must be a Short, or the cast throws.
                return ((Short) LevelData.getInstance().timerVars.getChunk(typeArg).get(selected)).shortValue();
            case 2:
                return LevelData.getInstance().sprites[typeArg].getInt((Integer) objectValue);
            case 3:
                return Game.instance.getScriptData().getInt(typeArg);
            case 4:
                return node.getSprite().getInt(typeArg);
            case 5:
                return (int) LevelData.getInstance().getScale(typeArg);
            default:
                return 0;
        }
    }

    @Override
    public void readFrom(DataReader dataReader) {
        type = dataReader.readNextByte();
        this.typeArg = dataReader.readInt();
        // Types 0 and 5 read nothing after the int, so the stream has no extra field for them.
        switch (type) {
            case 1:
                objectValue = new Selector();
                ((Selector) this.objectValue).readFrom(dataReader);
                break;
            case 2:
                objectValue = new Integer(dataReader.readInt());
                break;
            case 3:
                objectValue = new Integer(dataReader.readInt());
                break;
            case 4:
                objectValue = new Integer(dataReader.readInt());
                break;
        }
    }
}
