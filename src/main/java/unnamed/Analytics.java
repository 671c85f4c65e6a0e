/*
 * Lazily creates one platform-supplied Analytics through GraphicsFactory on the first getInstance
 * call, and returns that same object on every later call.
 */
package unnamed;

public abstract class Analytics {

    private static Analytics instance;

    public static Analytics getInstance() {
        if (Analytics.instance == null) {
            Analytics.instance = GraphicsFactory.getInstance().createAnalytics();
        }
        return Analytics.instance;
    }

    public abstract void report(String str, String str2, String str3, String str4, int numm);

}
