/*
 * Reference to a Point whose source depends on kind. readFrom reads the kind byte and an index,
 * then a Selector for kind 1 or an int for kinds 0 and 2 through 5. A kind outside 0 to 5 reads
 * nothing more and leaves value as it was. resolve reads value back with the matching cast and
 * returns null for an unknown kind.
 */
package unnamed;

public class TypedValueRef implements Deserializable {
    public static Point defaultPoint = new Point();
    public int index;
    public Object value;
    public int kind = 0;

    public Point resolve(SceneNode2 node) {
        Point result = null;
        switch (this.kind) {
            case 0:
                // Kind 0 is a literal Point built from index and the stored int.
                result = new Point(this.index, ((Integer) this.value).intValue());
                break;
            case 1: {
                // Kind 1 evaluates the selector on the node and uses the result as a position in
                // stringVars chunk index.
                int selected = ((Selector) this.value).evaluate(node);
                result = (Point) LevelData.getInstance().stringVars.getChunk(this.index).get(selected);
                break;
            }
            case 2:
                result = LevelData.getInstance().sprites[this.index].getVariable((Integer) this.value);
                break;
            case 3:
                // Kind 3 uses only index. Its stored int is read but not consulted here.
                result = Game.instance.getScriptData().getVariable(this.index);
                break;
            case 4:
                result = node.getSprite().getVariable(this.index);
                break;
            case 5:
                // Kind 5 truncates both getScale results toward zero, so 2.7 becomes 2.
                result = new Point((int) LevelData.getInstance().getScale(this.index), (int) LevelData.getInstance().getScale(((Integer) this.value).intValue()));
                break;
        }
        return result;
    }

    @Override
    public void readFrom(DataReader reader) {
        this.kind = reader.readNextByte();
        this.index = reader.readInt();
        switch (this.kind) {
            case 0:
                this.value = new Integer(reader.readInt());
                break;
            case 1:
                this.value = new Selector();
                ((Selector) this.value).readFrom(reader);
                break;
            case 2:
                this.value = new Integer(reader.readInt());
                break;
            case 3:
                this.value = new Integer(reader.readInt());
                break;
            case 4:
                this.value = new Integer(reader.readInt());
                break;
            case 5:
                this.value = new Integer(reader.readInt());
                break;
        }
    }
}
