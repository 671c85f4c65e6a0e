/*
 * Extends OffsetData with a second offset pair, read after the parent's fields.
 */
package unnamed;

public class PositionData extends OffsetData {
	public float offsetX2;
	public float offsetY2;

	public PositionData() {
	}

	@Override
	public void read(DataReader reader) {
		super.read(reader);
		offsetX2 = reader.readFloat();
		offsetY2 = reader.readFloat();
	}
}
