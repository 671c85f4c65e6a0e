/*
 * Stack-style pool of ContactHandlers sharing one WorldContext; getValue takes from the top,
 * setValue returns to it.
 */
package unnamed;

public class ObjectPool10 implements ValueHolder {

    private int size;
    private int count = 0;
    private ContactHandler[] array = null;
    public WorldContext factory;

    public ObjectPool10(int size, WorldContext factory) {
        super();
        this.count = 0;
        this.factory = factory;
        allocate(size);
    }

    private void allocate(int len) {
        array = new ContactHandler[len];
        for (int i = 0; i < len; i++)
            array[i] = new ContactHandler(factory);
        size = array.length;
    }

    @Override
    public final Object getValue() {
        // When full, a fresh array twice as long replaces the old one; count is kept, so handing
        // out resumes at the same index.
        if (count >= size)
            allocate(size * 2);
        return array[count++];
    }

    @Override
    public final void setValue(Object object) {
        array[--count] = (ContactHandler) object;
    }

}
