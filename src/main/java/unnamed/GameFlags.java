/*
 * Abstract flag store behind static accessors: each static method forwards to the matching
 * abstract method of one shared instance, created through GraphicsFactory on first use. getEnabled
 * and isEnabled reach different methods, readEnabled and checkEnabled.
 */
package unnamed;

/**
 * Static facade for reading and writing flags.
 *
 * All static methods delegate to the GameFlags instance supplied by the factory.
 */
public abstract class GameFlags {

    public abstract void putString(int scope, int key, String value);

    public abstract boolean checkEnabled(int key);

    public abstract boolean checkEnabledIn(int scope, int key);

    public abstract void applyEnabledIn(int scope, int key);

    public abstract boolean readEnabled(int key);

    public abstract void removeEnabled(int key);

    private static GameFlags instance;

    private static GameFlags getInstance() {
        // Once non-null, the instance is reused without consulting the factory again.
        if (instance == null)
            instance = GraphicsFactory.getInstance().createGameFlags();
        return instance;
    }

    public static void setString(int scope, int key, String value) {
        getInstance().putString(scope, key, value);
    }

    public static boolean isEnabled(int key) {
        return getInstance().checkEnabled(key);
    }

    public static boolean isEnabledIn(int scope, int key) {
        return getInstance().checkEnabledIn(scope, key);
    }

    public static void setEnabledIn(int scope, int key) {
        getInstance().applyEnabledIn(scope, key);
    }

    /**
     * FlagCondition2 calls this with a level variable's value as slot.
     */
    public static boolean getEnabled(int slot) {
        return getInstance().readEnabled(slot);
    }

    public static void clearEnabled(int key) {
        getInstance().removeEnabled(key);
    }

}
