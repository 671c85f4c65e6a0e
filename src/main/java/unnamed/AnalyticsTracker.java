/*
 * Lazy singleton whose instance comes from GraphicsFactory on the first getInstance call. Both
 * tracking methods have empty bodies, so calls on this class itself record nothing.
 */
package unnamed;

public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = GraphicsFactory.getInstance().createAnalyticsTracker();
        }
        return instance;
    }

    public void trackEvent(String channel, int port, String token) {
    }

    public void trackOrder(String orderId, String itemId, String itemName, String currency, boolean success, int amount) {
    }
}
