package unnamed;

/**
 * Platform bridge of the ring-tone (MiGu) and SDK script actions. The factory supplies the
 * instance on first use; a null result is asked for again on the next call.
 */
public abstract class RingService {
	/**
	 * Set only by getInstance; stays null while the factory keeps returning null.
	 */
	private static RingService instance;

	/**
	 * Not synchronized: callers on two threads at first use could each get a separate factory
	 * result.
	 */
	public static RingService getInstance() {
		if (instance == null) {
			instance = GraphicsFactory.getInstance().createRingService();
		}
		return instance;
	}

	public abstract void invoke(boolean flag1, boolean flag2, String text, short value, boolean flag3);

	public abstract void order(String ringName, byte mode, String ringCode, String ringUrl, short price);

	public abstract void send(String key, byte mode, String value, String extra, short count);

	public abstract void send(String name, String param1, String param2, String param3, String param4);

	public abstract void send(short code, String text);

	public abstract void showText(String text, int value, int duration);

	public abstract void schedule(short delay);

	public abstract void play(int volume);

	public abstract void clear();

	public abstract void close();
}
