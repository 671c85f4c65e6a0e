/*
 * Preallocates initialCapacity Rotation2D objects and hands them out in stack order: obtain
 * returns the next one, and free(n) takes back the last n obtained. Returned objects are not
 * reset, and obtaining beyond capacity throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

public class ObjectPool3 {

    private final int capacity;
    private final Rotation2D[] items;
    private int top;
    private final Rotation2D[] temp;

    public ObjectPool3(int initialCapacity, int tempCapacity) {
        this.capacity = initialCapacity;
        this.items = new Rotation2D[initialCapacity];
        for (int i = 0; i < initialCapacity; i++) {
            items[i] = new Rotation2D();
        }
        this.top = 0;
        this.temp = new Rotation2D[tempCapacity];
    }

    public final Rotation2D obtain() {
        return items[top++];
    }

    public final void free(int count) {
        top -= count;
    }

}
