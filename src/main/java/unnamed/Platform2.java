/*
 * Gives static access to one platform service, made by GraphicsFactory on first use, and forwards
 * each static call to it. Two helpers copy its answers into LevelData's shared slots: saveFlag
 * stores isEnabled into boolValues and saveName stores getName into labels, at the given index.
 */
package unnamed;

public abstract class Platform2 {
    private static Platform2 instance;

    /**
     * Fetched from the factory on first use and cached. A null result is requested again on the
     * next call.
     */
    public static Platform2 getInstance() {
        if (instance == null) {
            instance = GraphicsFactory.getInstance().createReportService();
        }
        return instance;
    }

    public static void saveFlag(int idx) {
        // idx must lie within boolValues, or the array access throws.
        LevelData.getInstance().boolValues[idx] = getInstance().isEnabled();
    }

    public static void flush() {
        getInstance().flushPending();
    }

    public static void saveName(int idx) {
        // idx must lie within labels, or the array access throws.
        LevelData.getInstance().labels[idx] = getInstance().getName();
    }

    public static void setMode(int mode) {
        getInstance().applyMode(mode);
    }

    public static void setLevel(int level) {
        getInstance().applyLevel(level);
    }

    public static void beginSession() {
        getInstance().startSession();
    }

    public static void endSession() {
        getInstance().stopSession();
    }

    public abstract void flushPending();

    public abstract void applyMode(int mode);

    public abstract boolean isEnabled();

    public abstract String getName();

    public abstract void applyLevel(int level);

    public abstract void startSession();

    public abstract void stopSession();
}
