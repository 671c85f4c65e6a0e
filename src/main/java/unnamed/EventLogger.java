package unnamed;

/**
 * Abstract event logging interface for tracking game events.
 * Supports recording integers, strings and integer pairs with named keys.
 * The implementation is supplied by the platform.
 */
public abstract class EventLogger {

    /**
     * Lazily created platform logger; not synchronized, so first access belongs on one thread.
     */
    private static EventLogger instance;

    /**
     * Gets the singleton instance of the EventLogger.
     * Creates the instance on first call using the platform factory method.
     *
     * @return The EventLogger instance
     */
    public static EventLogger getInstance() {
        if (instance == null) {
            instance = GraphicsFactory.getInstance().createEventLogger();
        }
        return instance;
    }

    /**
     * Records an increment event with an integer value.
     */
    public abstract void recordIncrement(String key, int value);

    /**
     * Records an integer value with the given key.
     */
    public abstract void recordInt(String key, int value);

    /**
     * Records a pair of integer values with the given key.
     */
    public abstract void recordIntPair(String key, int value1, int value2);

    /**
     * Flushes recorded data.
     */
    public abstract void flush();

    /**
     * Records a string value with the given key.
     */
    public abstract void recordString(String key, String value);
}
