/*
 * Binds one LevelData scale slot, chosen by the inherited value, to serialized data. readFrom
 * stores an int as a float, and write stores the slot truncated to int, so 2.7 is written as 2.
 */
package unnamed;

public class FloatPropertyAction extends ShortAttribute {
    public FloatPropertyAction() {
        super();
    }

    @Override
    public void readFrom(DataReader dataReader) {
        LevelData.getInstance().setScale(((int)this.value), ((float)dataReader.readInt()));
    }

    @Override
    public void write(ByteWriter writer) {
        writer.writeIntValue(((int)LevelData.getInstance().getScale(this.value)));
    }
}
