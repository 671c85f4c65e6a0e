package unnamed;

/**
 * Object pool that hands out preallocated PairBinding instances.
 */
public class ObjectPool9 implements ValueHolder {

    // / pool capacity
    private int size;
    // / pool used count
    private int count = 0;
    // / pool entries
    private PairBinding[] pool = null;
    // / passed to each new pool entry
    public WorldContext factory;

    /**
     * Creates the pool with the given capacity.
     */
    public ObjectPool9(int capacity, WorldContext factory) {
        this.factory = factory;
        allocate(capacity);
    }

    /**
     * Allocates or reallocates the pool entries.
     */
    private void allocate(int capacity) {
        // / allocate the data array
        pool = new PairBinding[capacity];

        // / create a new entry for each slot
        for (int i = 0; i < capacity; i++) {
            pool[i] = new PairBinding(factory);
        }
        size = pool.length;
    }

    /**
     * Returns the next pool entry, reallocating the pool at double
     * size when all entries are in use.
     */
    @Override
    final public Object getValue() {
        if (count >= size) {
            allocate(size * 2);
        }

        return pool[count++];
    }

    /**
     * Puts an entry back on the pool.
     */
    @Override
    final public void setValue(Object obj) {
        // The returned object overwrites the top slot. Calling this more times than getValue makes
        // count negative and throws an exception.
        pool[--count] = (PairBinding) (obj);
    }
}
