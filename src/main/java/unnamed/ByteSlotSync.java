package unnamed;

public class ByteSlotSync extends ShortAttribute {

    @Override
    public void read(DataReader reader) {
        // The attribute value is used as the index into the level's label table.
        LevelData.getInstance().labels[value] =
                reader.readNextByte();
    }

    @Override
    public void write(ByteWriter writer) {
        writer.writeByte(
                LevelData.getInstance().getLabel(value));
    }
}
