/*
 * Stores one level scale as a short: write emits getScale(value) truncated to a short, and
 * readFrom reads a short and sets the scale at index value.
 */
package unnamed;

public class IntValueAction extends ShortAttribute {
    @Override
    public void write(ByteWriter dataWriter) {
        dataWriter.writeShort((short) ((int) LevelData.getInstance().getScale(this.value)));
    }

    @Override
    public void readFrom(DataReader dataReader) {
        LevelData.getInstance().setScale((int) this.value, (float) dataReader.readShort());
    }
}
