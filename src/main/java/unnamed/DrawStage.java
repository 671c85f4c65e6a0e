/*
 * The start anchor must be kind 3 and the end anchor kind 1, which setup checks with assertions.
 * Each solveRows call writes the segment at startIndex into one reused scratch object and solves
 * it against the end anchor's shape through a new sweep from the frame.
 */
package unnamed;

/**
 * Chain-polygon contact: the start anchor's chain edge is copied into scratch before solving rows.
 */
public class DrawStage
		extends
		LayoutWidget
{
	private final RenderParams	scratch;

	public DrawStage( WorldContext worldContext )
	{
		super(worldContext);
		scratch = new RenderParams();
	}

	@Override
	public void solveRows(StateSnapshot state, Transform2D start, Transform2D end)
	{
		((ChainShape)startAnchor.getShape()).fillSegment(scratch, startIndex);
		frame.newSweep().solveRows(state, scratch, start, (Dimensions) endAnchor.getShape(), end);
	}

	@Override
	public void setup(Node anchor1, int anchor1Type, Node anchor2, int anchor2Type)
	{
		super.setup(anchor1, anchor1Type, anchor2, anchor2Type);
		assert (startAnchor.getKind() == 3);
		assert (endAnchor.getKind() == 1);
	}
}
