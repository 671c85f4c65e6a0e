package unnamed;

/**
 * Base of the shape nodes (AnimatedBounds, RectShape2, ColoredTriangle). Defaults: never
 * selectable, priority 0, flag changes ignored.
 */
public abstract class ShapeNode extends SceneNode2 {

	/**
	 * The flag is discarded, so this call changes nothing later reads can see.
	 */
	@Override
	public void setFlagged(int layerId, boolean flag) {
	}

	@Override
	public boolean isSelectable() {
		// Selection code never picks these nodes.
		return false;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	public ShapeNode() {
	}
}
