/*
 * Contact between two shapes whose solveRows collides the kind-2 RenderParams shape of the start
 * anchor with the CircleBody of the end anchor.
 */
package unnamed;

// 基于两个碰撞形状构造的可复用约束
public class PooledTask extends LayoutWidget
{
	public PooledTask(WorldContext worldContext)
	{
		super(worldContext);
	}

	@Override
	public void solveRows(StateSnapshot step, Transform2D xfA, Transform2D xfB)
	{
		frame.newSweep().collideLineAndCircle(step, (RenderParams) startAnchor.getShape(), xfA, (CircleBody) endAnchor.getShape(), xfB);
	}

	@Override
	public void setup(Node a, int startRowIndex, Node b, int endRowIndex)
	{
		super.setup(a, startRowIndex, b, endRowIndex);
		// These kinds match the casts in solveRows.
		assert(startAnchor.getKind() == 2);
		assert(endAnchor.getKind() == 0);
	}

}
