package unnamed;

public class EntryPool implements ValueHolder {
    private int capacity;
    private PoolEntry[] items = null;
    private int size = 0;
    public WorldContext context;

    /**
     * Same LIFO pool scheme as ObjectPool6, for PoolEntry.
     */
    public EntryPool(int initialSize, WorldContext worldContext) {
        context = worldContext;
        allocate(initialSize);
    }

    private void allocate(int count) {
        int i;
        items = new PoolEntry[count];
        for (i = 0; i < count; i++) {
            this.items[i] = new PoolEntry(this.context);
        }
        capacity = this.items.length;
    }

    @Override
    public final Object getValue() {
        // when exhausted, a fresh pool of twice the size replaces the old one
        if (size >= capacity) {
            // Doubling replaces the array, so earlier items are no longer held, and a capacity of
            // 0 never grows.
            allocate(capacity * 2);
        }
        return items[size++];
    }

    @Override
    public final void setValue(Object value) {
        PoolEntry item = (PoolEntry) value;
        PoolEntry[] array = items;
        int slot = --size;
        array[slot] = item;
    }
}
