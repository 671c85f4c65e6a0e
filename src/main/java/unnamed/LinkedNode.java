/*
 * Tree node holding a payload, a bounding box, two child links, one further link, a height and a
 * fixed index set at construction. isEmpty is true while the first child is unset.
 */
package unnamed;

public class LinkedNode {
	public Object data;

	protected LinkedNode link;

	protected LinkedNode child1;

	protected LinkedNode child2;

	protected int height;

	public final BoundingBox box = new BoundingBox();

	protected final int index;

	protected LinkedNode(int id) {
		this.index = id;
	}

	public final boolean isEmpty() {
		return this.child1 == null;
	}
}
