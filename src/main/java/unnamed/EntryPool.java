package unnamed;

public class EntryPool implements ValueHolder {
    private int capacity;
    private SpriteRenderAction[] items = null;
    private int size = 0;
    public WorldContext context;

    /**
     * Same LIFO pool scheme as ObjectPool6, for SpriteRenderAction.
     */
    public EntryPool(int initialSize, WorldContext worldContext) {
        context = worldContext;
        allocate(initialSize);
    }

    private void allocate(int count) {
        int i;
        items = new SpriteRenderAction[count];
        for (i = 0; i < count; i++) {
            this.items[i] = new SpriteRenderAction(this.context);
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
        SpriteRenderAction item = (SpriteRenderAction) value;
        SpriteRenderAction[] array = items;
        int slot = --size;
        array[slot] = item;
    }
}
