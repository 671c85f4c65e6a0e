/*
 * Builds a byte packet holding only the short value 10.
 */
package unnamed;

public class DataBuilder extends ActionFactory
{
	public byte[] createPacket()
	{
		ByteWriter w = new ByteWriter();
		
		w.writeShort((short) 10);
		
		return w.toByteArray();
	}
}
