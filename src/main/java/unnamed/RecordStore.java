/*
 * Abstract storage backend whose instances come from the graphics factory. openNamed makes a new
 * store tagged with a name on every call, while openResource lazily creates one shared unnamed
 * store and opens named streams through it.
 */
package unnamed;

import java.io.InputStream;

public abstract class RecordStore {

    abstract public InputStream openStream(String id);

    abstract public void writeData(int id, byte[] data);

    abstract public boolean isReady();

    abstract public boolean exists(int id);

    /**
     * True when record id 0 exists.
     */
    public boolean hasDefaultSlot() {
        return exists(0);
    }

    abstract public byte[] readBytes(int id);

    abstract public void clear();

    static RecordStore instance;
    protected String name;

    public static RecordStore openNamed(String name) {
        RecordStore store = GraphicsFactory.getInstance().createRecordStore();
        store.setName(name);
        return store;
    }

    public static InputStream openResource(String name) {
        // The shared instance is created without synchronization.
        if (instance == null)
            instance = GraphicsFactory.getInstance().createRecordStore();
        return instance.openStream(name);
    }

    private void setName(String name) {
        this.name = name;
    }

}
