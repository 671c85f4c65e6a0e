/*
 * Conditional action whose evaluate resolves the cached TargetRef from the current owner and, if
 * found, swaps the ActorDef's owner and flags to that node.
 */
package unnamed;

//不修改外部的上下文环境，用于临时切换临时查找状态或者临时参数用
public class StateCache extends ConditionalAction
{
	public TargetRef cache;

	public StateCache()
	{
		cache = new TargetRef();
	}

	@Override
	public void execute(LevelData mA, ActorDef mB, ScriptContext mC)
	{
		// Saved before super.execute, which may replace both through evaluate; they are restored
		// afterwards.
		SceneNode2 node2 = mB.getOwner();
		boolean[] flags = mB.flags;
		super.execute(mA, mB, mC);
		mB.flags = flags;
		mB.owner = node2;
	}

	@Override
	public void readCondition(DataReader in)
	{
		cache.readFrom(in);
	}

	@Override
	public boolean evaluate(LevelData mA, ActorDef mB, ScriptContext mC)
	{
		SceneNode2 pNode1 = cache.resolve(mB.owner);
		if (pNode1 != null) {
			mB.owner = pNode1;
			mB.flags = pNode1.getFlags();
			return true;
		}
		else {
			return false;
		}
	}
}
