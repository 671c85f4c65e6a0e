/*
 * Static front for device feedback: vibration, a mode setting and event tracking. Each static call
 * forwards to one platform instance. The first call asks the graphics factory to create that
 * instance, and later calls reuse it.
 */
package unnamed;

public abstract class Feedback {
    private static Feedback instance;

    public abstract void stopAll();

    public abstract void vibrateFor(int duration);

    public abstract void trackEvent(String event, String source, String extra, int x);

    public abstract void setMode(int mode);

    public static void setLevel(int mode) {
        current().setMode(mode);
    }

    public static void vibrate(int duration) {
        current().vibrateFor(duration);
    }

    public static void logEvent(String event, String source, String extra, int x) {
        current().trackEvent(event, source, extra, x);
    }

    public static void cancelVibration() {
        current().stopAll();
    }

    private static Feedback current() {
        if (instance == null) {
            instance = GraphicsFactory.getInstance().createFeedback();
        }
        return instance;
    }
}
