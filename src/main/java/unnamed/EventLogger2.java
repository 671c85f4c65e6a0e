/*
 * Lazily created singleton logger: the first getInstance call asks GraphicsFactory for the
 * concrete instance, and later calls reuse it.
 */
package unnamed;

public abstract class EventLogger2 {
	private static EventLogger2 instance;

	public static EventLogger2 getInstance() {
		if (instance == null) {
			instance = GraphicsFactory.getInstance().createEventLogger2();
		}
		return instance;
	}

	public abstract void log(String text1, String text2, int value1, int value2, String text3, String text4, int value3);
}
