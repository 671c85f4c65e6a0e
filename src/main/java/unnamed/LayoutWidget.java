/*
 * Tracks the contact state between two anchored nodes. setup binds the pair and resets all state,
 * and update recomputes whether the pair touches. In one mode, abstract solveRows fills ownRows
 * and per-row angle values carry over from the previous frame's rows, which are kept in tempRows.
 * In the other mode a sweep overlap test decides and the rows are emptied. Flag bits hold the
 * state: 2 means resolved, 4 means locked and 8 means special. update reports changes to a
 * ContactListener.
 */
package unnamed;

public abstract class LayoutWidget {
	public int flags;
	public LayoutWidget left;
	public LayoutWidget right;
	public Node startAnchor;
	public Node endAnchor;
	public int startIndex;
	public int endIndex;

	public LinkSlot leftSlot;
	public LinkSlot rightSlot;

	public float position;
	public float extent;
	public float weight;
	private final StateSnapshot tempRows;
	public final StateSnapshot ownRows;
	public float minSize;
	public float cachedSize;

	protected final WorldContext frame;

	public static final float multiplyRounded(float first, float second) {
		return MathUtil3.sqrt(first * second);
	}

	/**
	 * Returns the larger of the two arguments, e.g. 0.1 and 0.6 give 0.6.
	 */
	public static final float min(float a, float b) {
		return a > b ? a : b;
	}

	protected LayoutWidget(WorldContext frame) {
		this.tempRows = new StateSnapshot();
		this.ownRows = new StateSnapshot();
		this.startAnchor = null;
		this.endAnchor = null;
		this.leftSlot = new LinkSlot();
		this.rightSlot = new LinkSlot();
		this.frame = frame;
	}

	public StateSnapshot getRows() {
		return this.ownRows;
	}

	/**
	 * setup must have run first, since both anchors and their owners are dereferenced.
	 */
	public void update(ContactListener listener) {
		// The old rows are saved before solveRows overwrites ownRows. They are used for angle
		// matching and are what onPreSolve receives.
		this.tempRows.copyFrom(this.ownRows);
		// Bit 4 is set on every update, so isLocked reads true afterwards even after an earlier
		// setLocked(false).
		this.flags |= 4;
		boolean wasResolved = (this.flags & 2) == 2;
		boolean hasPortalA = this.startAnchor.isVisible();
		boolean hasPortalB = this.endAnchor.isVisible();
		// Mode 1 is used when either anchor reports visible; it skips row solving.
		int mode = !hasPortalA && !hasPortalB ? 0 : 1;
		Body startBody = this.startAnchor.getOwner();
		Body endBody = this.endAnchor.getOwner();
		Transform2D startCorners = startBody.getTransform();
		Transform2D endCorners = endBody.getTransform();
		boolean resolved;
		if (mode == 0) {
			this.solveRows(this.ownRows, startCorners, endCorners);
			resolved = this.ownRows.count > 0;
			// Carry over the values of previous rows that share the same shape key.
			for (int i = 0; i < this.ownRows.count; i++) {
				PhysicsState row = this.ownRows.slots[i];
				// Rows start at zero so that a shape with no match in the previous rows gets no
				// carried values.
				row.angle = 0.0F;
				row.angularVelocity = 0.0F;
				ByteQuad corner = row.shape;

				for (int j = 0; j < this.tempRows.count; j++) {
					PhysicsState candidate = this.tempRows.slots[j];
					if (candidate.shape.sameAs(corner)) {
						row.angle = candidate.angle;
						row.angularVelocity = candidate.angularVelocity;
						break;
					}
				}
			}

			// Both bodies are woken only in mode 0, and only when the resolved state changes.
			if (resolved != wasResolved) {
				startBody.setAwake(true);
				endBody.setAwake(true);
			}
		} else {
			Effect startSprite = this.startAnchor.getShape();
			Effect endSprite = this.endAnchor.getShape();
			resolved = this.frame.newSweep().testOverlap(startSprite, this.startIndex, endSprite, this.endIndex, startCorners, endCorners);
			this.ownRows.count = 0;
		}

		if (resolved) {
			this.flags |= 2;
		} else {
			// -3 is ~2, so only bit 2 is cleared; for example, flags 6 become 4.
			this.flags &= -3;
		}

		if (listener != null) {
			// Begin and end fire only on a change of state, so a pair that stays touching raises
			// neither again.
			if (!wasResolved && resolved) {
				listener.onBeginContact(this);
			}

			if (wasResolved && !resolved) {
				listener.onEndContact(this);
			}

			if (mode == 0 && resolved) {
				listener.onPreSolve(this, this.tempRows);
			}
		}
	}

	public abstract void solveRows(StateSnapshot rows, Transform2D startTransform, Transform2D endTransform);

	public void setup(Node startNode, int startSlot, Node endNode, int endSlot) {
		this.flags = 0;
		this.startAnchor = startNode;
		this.endAnchor = endNode;
		this.startIndex = startSlot;
		this.endIndex = endSlot;
		this.ownRows.count = 0;
		this.left = null;
		this.right = null;
		this.leftSlot.node = null;
		this.leftSlot.next = null;
		this.leftSlot.prev = null;
		this.leftSlot.link = null;
		this.rightSlot.node = null;
		this.rightSlot.next = null;
		this.rightSlot.prev = null;
		this.rightSlot.link = null;
		this.position = 0.0F;
		// Weight is the mixed friction, the square root of the product of the two widths, e.g.
		// 0.5 and 0.2 give 0.316.
		this.weight = multiplyRounded(startNode.width, endNode.width);
		// minSize takes the larger of the two node heights; see min above.
		this.minSize = min(startNode.height, endNode.height);
		this.cachedSize = 0.0F;
	}

	/**
	 * Hands ownRows, both body transforms and both shape scales to the solver.
	 */
	public void addToSystem(CornerSolver solver) {
		Body startBody = this.startAnchor.getOwner();
		Body endBody = this.endAnchor.getOwner();
		Effect startSprite = this.startAnchor.getShape();
		Effect endSprite = this.endAnchor.getShape();
		solver.computeEdgeCorners(this.ownRows, startBody.getTransform(), startSprite.scale, endBody.getTransform(), endSprite.scale);
	}

	public void setLocked(boolean locked) {
		if (locked) {
			this.flags |= 4;
		} else {
			// -5 is ~4, so only bit 4 is cleared.
			this.flags &= -5;
		}
	}

	public boolean isResolved() {
		return (this.flags & 2) == 2;
	}

	public boolean isLocked() {
		return (this.flags & 4) == 4;
	}

	public LayoutWidget getRight() {
		return this.right;
	}

	public Node getStartAnchor() {
		return this.startAnchor;
	}

	public int getStartIndex() {
		return this.startIndex;
	}

	public Node getEndAnchor() {
		return this.endAnchor;
	}

	public int getEndIndex() {
		return this.endIndex;
	}

	public void markSpecial() {
		this.flags |= 8;
	}
}
