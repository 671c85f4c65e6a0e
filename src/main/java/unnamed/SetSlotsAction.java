/*
 * Script action that copies boolean slots from the level into flags 1 and 2 of the actor's owner
 * node. This happens only when that node is a type 1 SpriteFrame; the script advances in every
 * case.
 */
package unnamed;

public class SetSlotsAction extends Action
{
	public short firstSlot;
	public short secondSlot;
	public byte flags;
	public byte mode;
	
	public SetSlotsAction()
	{
		this.flags = 0;
		this.mode = 0;
	}
	
	@Override
	public void execute(final LevelData val, final ActorDef actor, final ScriptContext owner)
	{
		final SceneNode2 frame = actor.owner;
		if (frame != null)
		{
			if (frame.getType() == 1)
			{
				final SpriteFrame mask = (SpriteFrame)frame;
				// Mode 0 sets flag 1 from firstSlot, mode 1 sets flag 2 from secondSlot, and mode
				// 2 sets both. Any other mode changes nothing.
				switch (this.mode)
				{
					case 0:
					{
						mask.setFlag(1, val.boolValues[this.firstSlot]);
						break;
					}
					case 1:
					{
						mask.setFlag(2, val.boolValues[this.secondSlot]);
						break;
					}
					case 2:
					{
						mask.setFlag(1, val.boolValues[this.firstSlot]);
						mask.setFlag(2, val.boolValues[this.secondSlot]);
						break;
					}
				}
			}
		}
		owner.advance();
	}
	
	@Override
	public void read(final DataReader stream)
	{
		this.flags = stream.readNextByte();
		this.mode = stream.readNextByte();
		this.firstSlot = stream.readShort();
		this.secondSlot = stream.readShort();
	}
}
