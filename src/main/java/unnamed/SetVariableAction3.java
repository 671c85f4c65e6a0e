/*
 * Uses the inherited value as a LevelData scale slot: readFrom stores the next byte there, and
 * write emits it truncated to a byte.
 */
package unnamed;

public class SetVariableAction3 extends ShortAttribute
{
	@Override
	public void readFrom( DataReader reader )
    {
        LevelData.getInstance().setScale((int)value, (float) reader.readNextByte() );
    }

    @Override
	public void write( ByteWriter writer )
    {
        writer.writeByte( (byte) LevelData.getInstance().getScale( value ) );
    }
}
