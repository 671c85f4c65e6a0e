/*
 * Timer that runs from a start value toward a limit, up or down, using GlobalConfig.getZoom() as
 * its clock; pause folds the time since startTime into elapsed and resume restarts startTime, so
 * getCurrentTime is elapsed plus or minus the clock delta, clamped at duration. tick reuses the
 * same fields as a separate accumulator.
 */
package unnamed;

public class CountdownTimer {
	public boolean forward = true;

	public float elapsed = 0;

	public float duration = 0;

	public float startTime = 0;

	public boolean paused = false;

	public void resume() {
		if (paused) {
			startTime = GlobalConfig.getZoom();
			paused = false;
		}
	}

	public void start(float from, float to) {
		elapsed = from;
		duration = to;
		if (from < to) {
			forward = true;
		} else {
			forward = false;
		}
		startTime = GlobalConfig.getZoom();
		paused = false;
	}

	public void setPaused(boolean shouldPause) {
		if (shouldPause) {
			pause();
		} else {
			resume();
		}
	}

	public boolean tick(boolean paused, float duration) {
		if (duration < 0) {
			duration = -duration;
		}
		// A call with a new duration, or with elapsed nonzero, resets and returns false; later
		// calls add 1 when the stored paused flag is set, else getPanX(), and return true once the
		// sum passes duration. E.g. duration 3 with paused set: the reset call, then sums 1, 2, 3,
		// and the fifth call reaches 4 and returns true.
		if (elapsed == 0 && this.duration == duration) {
			if (this.paused) {
				startTime += 1;
			} else {
				startTime += GlobalConfig.getPanX();
			}
			if (startTime > this.duration) {
				elapsed = startTime = this.duration;
				return true;
			}
		} else {
			elapsed = 0;
			startTime = 0;
			this.duration = duration;
			this.paused = paused;
		}
		return false;
	}

	public void pause() {
		if (!paused) {
			float delta = GlobalConfig.getZoom() - startTime;
			if (forward) {
				elapsed += delta;
			} else {
				elapsed -= delta;
			}
			paused = true;
		}
	}

	public int getCurrentTime() {
		int result;

		if (paused) {
			result = (int) elapsed;
		} else {
			float value = GlobalConfig.getZoom() - startTime;
			if (forward) {
				value += elapsed;
				if (value > duration) {
					value = duration;
				}
			} else {
				value = elapsed - value;
				if (value < duration) {
					value = duration;
				}
			}
			result = (int) value;
		}

		return result;
	}
}
