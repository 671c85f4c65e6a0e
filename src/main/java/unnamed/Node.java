/*
 * Holds a shape and its broad-phase proxies for one body, one StateHolder for each of the shape's
 * priority children. Calls must follow an order: reset configures the node from an ObjectState and
 * sizes the slots array, allocateSlots inserts the proxies, updateSlots moves them each step, and
 * releaseSlots removes them. release clears the references after the proxies are gone.
 */
package unnamed;

public class Node {
	/**
	 * Scratch boxes reused by updateSlots, so it allocates no boxes per call.
	 */
	private final BoundingBox tmpMin = new BoundingBox();
	private final BoundingBox tmpMax = new BoundingBox();
	private final Vec2 offset = new Vec2();
	public Object userData = null;
	public Body owner = null;
	public Node parent = null;
	public StateHolder slots[] = null;
	public int slotCount = 0;
	public Effect shape = null;
	public final IntTriple events = new IntTriple();

	public float width;
	public float height;
	public float offsetX;
	public boolean visible;

	// ------------------------------------------------------------------------

	public byte getKind() {
		return shape.getKind();
	}

	public void applyTo(MotionState state) {
		shape.update(state, offsetX);
	}

	// ------------------------------------------------------------------------

	public void releaseSlots(DynamicTreeBroadPhase broadPhase) {
		// Removes each live proxy by the id kept in count and sets count to -1, the same value
		// reset uses for no proxy.
		for (int i = 0; i < slotCount; ++i) {
			StateHolder holder = slots[i];
			broadPhase.remove(holder.count);
			// mark as invalid
			holder.count = -1;
		}
		// With slotCount back at 0, allocateSlots may run again.
		slotCount = 0;
	}

	// ------------------------------------------------------------------------

	public void allocateSlots(DynamicTreeBroadPhase broadPhase,
			Transform2D transform) {
		// Must follow reset or releaseSlots, and slots must hold at least getPriority entries,
		// which reset ensures.
		assert (slotCount == 0);
		slotCount = shape.getPriority();

		for (int i = 0; i < slotCount; ++i) {
			StateHolder holder = slots[i];

			// Fills the holder's box for child i under the transform before the box is inserted.
			shape.render(holder.lock, transform, i);
			holder.count = broadPhase.insert(holder.lock, holder);
			holder.state = this;
			holder.index = i;
		}
	}

	// ------------------------------------------------------------------------

	protected void updateSlots(DynamicTreeBroadPhase broadPhase,
			Transform2D currentTransform, Transform2D nextTransform) {
		// Before allocateSlots there are no proxies to move.
		if (slotCount == 0) {
			return;
		}

		for (int i = 0; i < slotCount; ++i) {
			StateHolder holder = slots[i];
			// compute concatenated AABB (min & max pivots)

			BoundingBox min = tmpMin;
			BoundingBox max = tmpMax;

			shape.render(min, currentTransform, holder.index);
			shape.render(max, nextTransform, holder.index);

			// Each proxy box becomes the union of the box at the current transform and at the next
			// one, so it covers the whole sweep; e.g. x spanning 0..1 and then 2..3 gives 0..3.
			holder.lock.min.x = min.min.x < max.min.x ? min.min.x : max.min.x;
			holder.lock.min.y = min.min.y < max.min.y ? min.min.y : max.min.y;
			holder.lock.max.x = min.max.x > max.max.x ? min.max.x : max.max.x;
			holder.lock.max.y = min.max.y > max.max.y ? min.max.y : max.max.y;

			// position delta between the two transforms

			offset.x = nextTransform.position.x - currentTransform.position.x; 
			offset.y = nextTransform.position.y - currentTransform.position.y;

			// pass the combined box and the delta to the broadphase

			broadPhase.update(holder.count, holder.lock, offset);
		}
	}

	// ------------------------------------------------------------------------

	public void reset(Body owner, ObjectState def) {
		userData = def.userData;

		// friction is stored in width, restitution in height and density in offsetX, which applyTo
		// passes on to shape.update.
		this.width = def.friction;
		this.height = def.restitution;
		this.owner = owner;
		this.parent = null;

		events.copyFrom(def.filter);
		this.visible = def.active;
		// The node keeps def.frame.clone() as its shape rather than def.frame itself.
		this.shape = def.frame.clone();

		int priority = this.shape.getPriority();

		// allocate separate slots

		if (slots == null) {
			// On the first reset the array is sized exactly to the priority, with every holder
			// empty and count -1.
			slots = new StateHolder[priority];

			for (int i = 0; i < priority; ++i) {
				slots[i] = new StateHolder();
				slots[i].state = null;
				slots[i].count = -1; // this is no proxy id
			}
		}
		// -------------------------------------------------------------

		if (slots.length < priority) {
			// Grows to the larger of double the old length and the priority; e.g. length 2 and
			// priority 5 give 5, and length 3 and priority 4 give 6. Old holders are kept, and
			// every holder, old or new, is reset to no state and count -1.
			int oldLen = slots.length;
			StateHolder[] oldArr = slots;

			int newLen = MathUtil3.maxInt(oldArr.length * 2, priority);

			slots = new StateHolder[newLen];

			System.arraycopy(oldArr, 0, slots, 0, oldArr.length);

			for (int i = 0; i < newLen; ++i) {
				if (i >= oldLen) {
					slots[i] = new StateHolder();
				}

				slots[i].state = null;
				slots[i].count = -1; // this is no proxy id
			}
		}

		// No proxies exist after reset; allocateSlots has to be called to insert them.
		slotCount = 0;

		offsetX = def.density;
	}

	// ------------------------------------------------------------------------

	public Effect getShape() {
		return shape;
	}

	// ------------------------------------------------------------------------

	public boolean isVisible() {
		return visible;
	}

	// ------------------------------------------------------------------------

	public IntTriple getEvents() {
		return events;
	}

	// ------------------------------------------------------------------------

	public Body getOwner() {
		return owner;
	}

	// ------------------------------------------------------------------------

	public void release() {
		// Requires releaseSlots first; afterwards shape is null, so getKind and applyTo throw
		// NullPointerException until the next reset.
		assert (slotCount == 0);
		shape = null;
		slots = null;
		parent = null;
	}

	// ------------------------------------------------------------------------
}
