/*
 * Stack-style pool of PairLinkAction objects built with a shared WorldContext: getValue hands out
 * the item at size and moves up, setValue moves down and stores the returned item there.
 */
package unnamed;

public class ObjectPool6 implements ValueHolder {
    private int capacity;
    private int size = 0;
    private PairLinkAction[] items = null;
    public WorldContext context;

    public ObjectPool6(int initialSize, WorldContext worldContext) {
        context = worldContext;
        allocate(initialSize);
    }

    private void allocate(int count) {
        int i;
        items = new PairLinkAction[count];
        for (i = 0; i < count; i++) {
            this.items[i] = new PairLinkAction(this.context);
        }
        capacity = this.items.length;
    }

    @Override
    public final Object getValue() {
        // when exhausted, a fresh pool of twice the size replaces the old one
        if (size >= capacity) {
            // Growth builds a whole new array of fresh items, so capacity 4 becomes 8 new objects,
            // while size stays 4 and the next call returns index 4.
            allocate(capacity * 2);
        }
        return items[size++];
    }

    @Override
    public final void setValue(Object value) {
        PairLinkAction item = (PairLinkAction) value;
        PairLinkAction[] array = items;
        // size is decremented first; a call when size is zero writes to index -1 and throws.
        int slot = --size;
        array[slot] = item;
    }
}
