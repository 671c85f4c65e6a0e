/*
 * Holds one shared Matrix in a static field. getInstance returns that same object on every call,
 * so callers share and overwrite it.
 */
package unnamed;

public class GlobalHolder {
	public static Matrix instance = new Matrix();

	public static Matrix getInstance() {
		return instance;
	}
}
