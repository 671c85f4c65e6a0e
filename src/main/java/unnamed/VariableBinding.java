/*
 * Moves one LevelData variable, whose index is this attribute's value, to and from a stream as a
 * float.
 */
package unnamed;

public class VariableBinding extends ShortAttribute {

    @Override
    public void readFrom(DataReader dataReader) {
        LevelData.getInstance().setScale(this.value, dataReader.readFloat());
    }

    @Override
    public void write(ByteWriter dataWriter) {
        dataWriter.writeFloat(LevelData.getInstance().getScale(this.value));
    }

}
