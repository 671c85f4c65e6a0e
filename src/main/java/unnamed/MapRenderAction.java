/*
 * Contact solver for a chain shape against a circle: solveRows writes the chain segment at
 * startIndex into the reused mapRect, then collides it with the end anchor's circle into the
 * snapshot. setup asserts start kind 3 and end kind 0 when assertions are enabled.
 */
package unnamed;

public class MapRenderAction extends LayoutWidget {
	private final RenderParams mapRect;

	public MapRenderAction(WorldContext worldContext) {
		super(worldContext);
		mapRect = new RenderParams();
	}

	@Override
	public void solveRows(StateSnapshot snapshot, Transform2D transform, Transform2D transform2) {
		((ChainShape) startAnchor.getShape()).fillSegment(mapRect, startIndex);
		frame.newSweep().collideLineAndCircle(snapshot, mapRect, transform, (CircleBody) endAnchor.getShape(), transform2);
	}

	@Override
	public void setup(Node idock1, int i, Node idock2, int j) {
		super.setup(idock1, i, idock2, j);
		assert startAnchor.getKind() == 3;

		assert endAnchor.getKind() == 0;

	}
}
