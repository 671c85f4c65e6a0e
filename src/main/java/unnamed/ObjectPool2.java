/*
 * A preallocated stack of Vec3 objects: acquire hands out the next instance, and release(count)
 * rewinds the cursor so the same instances get reused.
 */
package unnamed;

public class ObjectPool2 {
	private final int size;
	private final Vec3[] items;
	private int cursor;
	private final Vec3[] scratch;

	public ObjectPool2(int size, int scratchSize) {
		this.size = size;
		this.items = new Vec3[size];

		for (int i = 0; i < size; i++) {
			this.items[i] = new Vec3();
		}

		this.cursor = 0;

		this.scratch = new Vec3[scratchSize];
	}

	public final Vec3 acquire() {
		// Acquiring more than size items without releasing throws ArrayIndexOutOfBoundsException.
		return this.items[this.cursor++];
	}

	public final void release(int count) {
		this.cursor -= count;
	}
}
