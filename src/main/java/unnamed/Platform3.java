package unnamed;

public abstract class Platform3 {
	private static Platform3 instance;

	public Platform3() {
	}

	/**
	 * Fetched from the factory on first use and cached. A null result is fetched again.
	 */
	public static Platform3 getInstance() {
		if (instance == null) {
			instance = GraphicsFactory.getInstance().createExtensionService();
		}

		return instance;
	}

	public abstract void showMessage(int i, String s, int j, int k);

	public abstract void notifyEvent(int i);
}
