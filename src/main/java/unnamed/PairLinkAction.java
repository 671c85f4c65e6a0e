/*
 * A layout widget whose row solving collides its two anchors as circles, using a fresh sweep from
 * frame. Both anchor shapes must be CircleBody, or the casts throw.
 */
package unnamed;

public class PairLinkAction extends LayoutWidget {
	public PairLinkAction(WorldContext context) {
		super(context);
	}

	@Override
	public void solveRows(StateSnapshot worldState, Transform2D bodyTransform, Transform2D targetBodyTransform) {
		this.frame.newSweep().collideCircles(worldState, (CircleBody) this.startAnchor.getShape(), bodyTransform,
				(CircleBody) this.endAnchor.getShape(),
				targetBodyTransform);
	}
}
