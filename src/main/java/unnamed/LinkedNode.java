package unnamed;

public class LinkedNode {
	public Object data;

	protected LinkedNode prev;

	protected LinkedNode next;

	protected LinkedNode child;

	protected int depth;

	public final BoundingBox bounds = new BoundingBox();

	protected final int id;

	protected LinkedNode(int id) {
		this.id = id;
	}

	public final boolean isEmpty() {
		return this.next == null;
	}
}
