package unnamed;

/**
 * Same LIFO pool scheme as ObjectPool6, for MapRenderAction (the chain and circle contact).
 */
public class EffectLoader implements ValueHolder {
    private int capacity;
    /**
     * Count of items handed out. Slots from size upward hold the free items.
     */
    private int size = 0;
    private MapRenderAction[] items = null;
    public WorldContext context;

    public EffectLoader(int initialSize, WorldContext worldContext) {
        context = worldContext;
        allocate(initialSize);
    }

    private void allocate(int count) {
        items = new MapRenderAction[count];
        for (int i = 0; i < count; i++) {
            items[i] = new MapRenderAction(context);
        }
        capacity = items.length;
    }

    @Override
    public final Object getValue() {
        // When exhausted, a fresh pool of twice the size replaces the old one.
        if (size >= capacity) {
            allocate(capacity * 2);
        }
        return items[size++];
    }

    @Override
    public final void setValue(Object value) {
        // The returned object fills the top free slot, which need not be the slot it was taken
        // from.
        items[--size] = (MapRenderAction) value;
    }
}
