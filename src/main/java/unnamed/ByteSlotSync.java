/*
 * Loads a string into the level label slot indexed by the inherited value, and writes that slot's
 * label back out.
 */
package unnamed;

public class ByteSlotSync extends ShortAttribute {

    @Override
    public void readFrom(DataReader reader) {
        LevelData.getInstance().labels[value] =
                reader.readCharString();
    }

    @Override
    public void write(ByteWriter writer) {
        writer.writeString(
                LevelData.getInstance().getLabel(value));
    }
}
