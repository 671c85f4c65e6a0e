/*
 * Base for commands whose whole payload is a single short.
 */
package unnamed;

public abstract class ShortAttribute extends Command{
	public short value;

	@Override
	public void load(DataReader dataReader) {
		value= dataReader.readShort();
		
	}
}
