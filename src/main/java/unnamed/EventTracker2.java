/*
 * Provides one event tracker, created by GraphicsFactory on the first getInstance call and reused
 * afterwards, with abstract count and event hooks.
 */
package unnamed;

public abstract class EventTracker2 {
	private static EventTracker2 INSTANCE;

	public abstract void trackCount(String label, int id, int count);

	public abstract void trackEvent(String category, String action);

	public static EventTracker2 getInstance() {
		if (INSTANCE == null) {
			INSTANCE = GraphicsFactory.getInstance().createEventTracker();
		}
		return INSTANCE;
	}

}
