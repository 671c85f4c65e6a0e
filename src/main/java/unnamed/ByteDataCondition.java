/*
 * Condition that reads a negate flag and a byte array, then returns KeyInput.matchesSequence for
 * them. The level, actor and context arguments are not used.
 */
package unnamed;

public class ByteDataCondition extends ConditionalAction
{
	public boolean negate;
	public byte[] data;
	
	public ByteDataCondition()
	{
		this.negate = false;
		this.data = new byte[0];
	}
	
	@Override
	public void readCondition(final DataReader stream)
	{
		this.negate = stream.readBoolean();
		this.data = stream.readByteArray();
	}
	
	@Override
	public boolean evaluate(final LevelData val, final ActorDef actor, final ScriptContext owner)
	{
		return KeyInput.matchesSequence(this.data, this.negate);
	}
}
