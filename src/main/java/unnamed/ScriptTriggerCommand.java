/*
 * Trigger action that dispatches through the owner node of the running ActorDef to targets found
 * by targetIds: animations in mode 0 and images in mode 1. The target Vector is built on the first
 * execute and reused afterwards. triggerId, hasElse, both branches and extra go to the dispatch,
 * and the script advances in every case.
 */
package unnamed;

import java.util.Vector;

// 脚本触发功能，向指定的动画/图片分发触发
public class ScriptTriggerCommand extends TriggerCondition
{
	@Override
	public void execute(LevelData mA, ActorDef mB, ScriptContext mC)
	{
		switch(mode)
		{
		case 0: // '\0'
			if(targets == null)
			{
				targets = new Vector();
				for(short s = 0; s < targetIds.length; s++)
				{
					targets.addElement(LevelData.getInstance().getAnimation(targetIds[s]));
				}

			}
			SceneNode2 mmxx = mB.getOwner();
			// Without an owner, or with no targets, nothing is dispatched, but the script still
			// advances.
			if(mmxx != null && targets.size() != 0)
			{
				mmxx.dispatchTypeOne(mA, mB, mC, targets, triggerId, hasElse, trueBranch, falseBranch, extra);
			}
			break;

		case 1: // '\001'
			if(targets == null)
			{
				targets = new Vector();
				for(short s = 0; s < targetIds.length; s++)
				{
					targets.addElement(LevelData.getInstance().takeImage(targetIds[s]));
				}

			}
			SceneNode2 pnlFront = mB.getOwner();
			if(pnlFront != null && targets.size() != 0)
			{
				pnlFront.dispatchTypeTwo(mA, mB, mC, targets, triggerId, hasElse, trueBranch, falseBranch, extra);
			}
			break;
		}
		mC.advance();
	}

	public ScriptTriggerCommand()
	{
		triggerType = 1;
		triggerId = 0;
		extra = 0;
	}

	@Override
	public void readCondition(DataReader datainputstream)
	{
		super.readCondition(datainputstream);
		// Reads the type byte and triggerId, and for type 1 an extra byte. The type field is then
		// forced to 1 whatever was read.
		triggerType = datainputstream.readNextByte();
		triggerId = datainputstream.readShort();
		switch(triggerType)
		{
		case 1: // '\001'
			extra = datainputstream.readNextByte();
			break;
		}
		triggerType = 1;
	}

	public byte triggerType;
	public short triggerId;
	public byte extra;
}
