/*
 * Holds SceneNode2 references in a growable array beside a scratch array of the same size; sort
 * copies the live items into scratch and merge-sorts them back into items, passing the owner as
 * the comparison.
 */
package unnamed;

public class EntityList {
	private int count = 0;
	SceneNode2[] items = new SceneNode2[32];
	private SceneNode2[] scratch = new SceneNode2[32];
	private WorldAware owner;

	public EntityList(WorldAware owner) {
		this.owner = owner;
	}

	public int size() {
		return count;
	}

	public SceneNode2 get(int index) {
		return items[index];
	}

	public void send(LimbNode node) {
		owner.setWorld(node);
	}

	public void add(SceneNode2 node) {
		// When full at 32, both arrays grow to 64; scratch is only reallocated, because sort
		// refills it before each use.
		if (count == items.length) {
			SceneNode2[] grown = new SceneNode2[count * 2];
			System.arraycopy(items, 0, grown, 0, count);
			items = grown;
			scratch = new SceneNode2[count * 2];
		}

		items[count++] = node;
	}

	public void clear() {
		for (int i = 0; i < count; i++)
			items[i] = null;

		count = 0;
	}

	public void sort() {
		if (count > 1) {
			System.arraycopy(items, 0, scratch, 0, count);
			ObjectSorter.mergeSort(scratch, items, 0, count - 1, owner);
		}
	}
}
