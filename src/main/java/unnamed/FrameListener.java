package unnamed;

/**
 * Called by Config once per fixed step with the step length in ms.
 */
public interface FrameListener {
	/**
	 * step is the fixed step length in milliseconds.
	 */
	void onFrame(int step);
}
