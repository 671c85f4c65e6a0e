/*
 * Script condition that asks the actor's owner node for checkCollision with first, second and
 * third, and returns false when there is no owner.
 */
package unnamed;

public class StateCheckCondition extends ConditionalAction
{
	public byte kind;
	public short first;
	public short second;
	public byte third;
	
	public StateCheckCondition()
	{
		this.kind = 1;
		this.first = 0;
		this.second = -1;
		this.third = 0;
	}
	
	@Override
	public void readCondition(final DataReader stream)
	{
		this.kind = stream.readNextByte();
		this.first = stream.readShort();
		switch (this.kind)
		{
			case 1:
			{
				this.third = stream.readNextByte();
				break;
			}
		}
		// kind is forced back to 1 after reading. third is read only when the stream's kind byte
		// was 1; otherwise it keeps its previous value.
		this.kind = 1;
		this.second = stream.readShort();
	}
	
	@Override
	public boolean evaluate(final LevelData val, final ActorDef actor, final ScriptContext owner)
	{
		final SceneNode2 node = actor.getOwner();
		boolean result = false;
		if (node != null)
			result = node.checkCollision(this.first, this.second, this.third);
		else
		{
			System.out.println("step1+++++++++++++++++++" + node);
			result = false;
		}
		return result;
	}
}
