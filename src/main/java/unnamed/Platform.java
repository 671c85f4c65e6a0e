/*
 * Creates one shared Platform through the graphics factory on the first get call and returns that
 * same instance afterwards.
 */
package unnamed;

public abstract class Platform {
	public abstract void playSound(String sfxId, boolean loop, boolean interrupt);
	public abstract void stop();
    private static Platform instance;

	public static Platform get() {
		if (instance == null) {
            instance = GraphicsFactory.getInstance().createAddonService();
		}
		return instance;
	}
}
