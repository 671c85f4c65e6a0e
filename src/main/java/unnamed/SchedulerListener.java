package unnamed;

/**
 * Told by EffectScheduler on each update while no camera effect runs, with a counter that grows
 * by one per call.
 */
public interface SchedulerListener {
	/**
	 * Called once per idle update; the counter tells successive calls apart.
	 */
	void onIdle(int counter);
}
