/*
 * Abstract log output whose shared instance GraphicsFactory creates on the first getInstance;
 * level defaults to 0.
 */
package unnamed;

public abstract class LogSink
{
	public static LogSink instance;

	public static LogSink getInstance() {
		if (instance == null) {
			instance = GraphicsFactory.getInstance().createLogSink();
		}
		return instance;
	}

    public abstract void log(String message);

    public int level() {
        return 0;
    }
}
