/*
 * Holds one shared tracker, created on the first request by the graphics factory's input service;
 * implementations receive each event's ten fields through recordEvent.
 */
package unnamed;

public abstract class EventTracker {
	private static EventTracker instance;

	public static EventTracker getInstance() {
		if (instance == null) {
			instance = GraphicsFactory.getInstance().createInputService();
		}
		return instance;
	}

	public abstract void recordEvent(String category, String action, String label,
			int value, int amount, String detail, short code, int param, int extraParam, String note);
}
