/*
 * A growable Object array with a public size and backing array. get, set and insert at or past
 * size enlarge both the array and the logical size, filling new slots with fillValue when it is
 * non-null; add grows only when the array is full. ordered decides whether insert and removeIndex
 * shift elements to keep order or move a single element to or from the end.
 */
package unnamed;

public class ObjectArray {
    public int size;
    public Object[] items;
    public boolean ordered;
    public Object fillValue = null;

    public ObjectArray() {
        this(true, 16);
    }

    public ObjectArray(int capacity) {
        this(true, capacity);
    }

    public ObjectArray(boolean ordered, int capacity) {
        this.ordered = ordered;
        items = new Object[capacity];
    }

    /**
     * size is decremented before the read, so calling this on an empty array leads to an index of
     * -1 and throws.
     */
    public Object pop() {
        size--;
        Object o = items[size];
        items[size] = null;
        return o;
    }

    public Object get(int index) {
        if (index >= size) {
            // The new length is index * 1.75 + 1, truncated; for example, index 10 gives 18, which
            // leaves room to store at index.
            resize((int) (index * 1.75f + 1.0f));
            if (fillValue != null) {
                for (int i = size; i <= index; i++)
                    items[i] = fillValue;
            }
            size = index + 1;
        }
        return items[index];
    }

    public void set(int index, Object value) {
        if (index >= size) {
            resize((int) (index * 1.75f + 1.0f));
            if (fillValue != null) {
                for (int i = size; i <= index; i++)
                    items[i] = fillValue;
            }
            size = index + 1;
        }
        items[index] = value;
    }

    public void add(Object value) {
        Object[] p = this.items;
        // Growth is 1.75 times with a floor of 8: size 16 becomes 28, and size 0 or 4 becomes 8. p
        // is reassigned to the new array so the store lands there.
        if (size == p.length) p = resize(FixedMath.max(8, (int) (size * 1.75f)));
        p[size++] = value;
    }

    public Object removeIndex(int index) {
        if (index >= size) throw new IndexOutOfBoundsException(String.valueOf(index));
        Object[] items = this.items;
        Object value = items[index];
        size--;
        // Ordered removal shifts everything after index one place left. Unordered removal moves
        // the last element into the hole, which costs constant time but changes the order.
        if (ordered)
            System.arraycopy(items, index + 1, items, index, size - index);
        else
            items[index] = items[size];
        items[size] = null;
        return value;
    }

    public void clear() {
        Object[] items = this.items;
        for (int i = 0, n = size; i < n; i++)
            items[i] = null;
        size = 0;
    }

    public void insert(int index, Object value) {
        Object[] items = this.items;
        // Past the end, the array is first extended and the value is then inserted at index,
        // pushing the placeholder up. For example, with size 3, insert(5, v) sets size to 6, moves
        // slot 5 to slot 6, and ends with size 7 and v at slot 5.
        if (index >= size) {
            items = resize((int) (index * 1.75f + 1.0f));
            if (fillValue != null) {
                for (int i = size; i <= index; i++)
                    items[i] = fillValue;
            }
            size = index + 1;
        }
        if (size == items.length) items = resize(FixedMath.max(8, (int) (size * 1.75f)));
        if (ordered) {
            System.arraycopy(items, index, items, index + 1, size - index);
            size++;
            items[index] = value;
        } else {
            // Unordered insert moves the current occupant of index to the end instead of shifting
            // the rest.
            items[size] = items[index];
            size++;
            items[index] = value;
        }
    }

    /**
     * Copies as many elements as fit, so a newSize below the old length cuts off the elements past
     * it.
     */
    protected Object[] resize(int newSize) {
        Object[] items = this.items;
        Object[] resized = new Object[newSize];
        System.arraycopy(items, 0, resized, 0, FixedMath.min(items.length, resized.length));
        this.items = resized;
        return resized;
    }
}
