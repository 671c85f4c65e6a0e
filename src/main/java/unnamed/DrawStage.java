package unnamed;

/**
 * Layout widget that binds the start anchor's shader into scratch params before solving rows.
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
		((ShaderProgram2)startAnchor.getValue()).bind(scratch, startIndex);
		frame.newSweep().solveRows(state, scratch, start, (Dimensions) endAnchor.getValue(), end);
	}

	@Override
	public void setup(Node anchor1, int anchor1Type, Node anchor2, int anchor2Type)
	{
		super.setup(anchor1, anchor1Type, anchor2, anchor2Type);
		// Start anchor must be type 3 and end anchor type 1 for the casts in solveRows to hold.
		assert (startAnchor.getType() == 3);
		assert (endAnchor.getType() == 1);
	}
}
