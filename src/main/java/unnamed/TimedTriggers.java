/*
 * Keeps five static on/off triggers, each driven by a private counter; every call to tick updates
 * all five from their counters.
 */
package unnamed;

public class TimedTriggers {
	private static int pendingA;
	private static int pendingB;
	private static int pendingC;
	private static int pendingD;
	private static int pendingE;
	public static boolean triggerE;
	public static boolean triggerD;
	public static boolean triggerC;
	public static boolean triggerB;
	public static boolean triggerA;

	static {
		pendingA = 0;
		pendingB = 0;
		pendingC = 0;
		pendingD = 0;
		pendingE = 0;
		triggerA = false;
		triggerB = false;
		triggerC = false;
		triggerD = false;
		triggerE = false;
	}

	public TimedTriggers() {
	}

	/**
	 * Trigger flags cleared here stay off only until the next tick recomputes them from the
	 * counters.
	 */
	public static void reset() {
		pendingA = 0;
		pendingB = 0;
		pendingC = 0;
		triggerC = false;
		triggerA = false;
		triggerB = false;
		triggerE = false;
	}

	// a positive counter keeps its trigger on for that many ticks, a negative one keeps it on for good
	public static void tick() {
		// pendingA = 2 gives true, true, then false on the third tick with the counter at 0;
		// pendingA = -1 keeps it true without changing the counter.
		if (pendingA > 0) {
			triggerA = true;
			pendingA -= 1;
		} else {
			if (pendingA < 0)
				triggerA = true;
			else
				triggerA = false;
		}
		if (pendingB > 0) {
			triggerB = true;
			pendingB -= 1;
		} else {
			if (pendingB < 0)
				triggerB = true;
			else
				triggerB = false;
		}
		if (pendingC > 0) {
			triggerC = true;
			pendingC -= 1;
		} else {
			if (pendingC < 0)
				triggerC = true;
			else
				triggerC = false;
		}
		if (pendingD > 0) {
			triggerD = true;
			pendingD -= 1;
		} else {
			if (pendingD < 0)
				triggerD = true;
			else
				triggerD = false;
		}
		if (pendingE > 0) {
			triggerE = true;
			pendingE -= 1;
		} else {
			if (pendingE < 0)
				triggerE = true;
			else
				triggerE = false;
		}
	}
}
