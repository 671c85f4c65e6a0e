/*
 * Creates a logger through GraphicsFactory when the class initializes.
 */
package unnamed;

public abstract class Logger2 {
	private static final Logger2 INSTANCE = GraphicsFactory.getInstance().createLogger();

	public static void log(String arg) {

	}

}
