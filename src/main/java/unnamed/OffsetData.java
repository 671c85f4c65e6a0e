/*
 * Record holding an x and y offset, read as two consecutive floats.
 */
package unnamed;

public class OffsetData extends DataRecord {
	
	public float offsetX;
	
	public float offsetY;
	
	public void read(DataReader r) {
		offsetX = r.readFloat();
		offsetY = r.readFloat();
	}

}
