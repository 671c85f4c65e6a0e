package unnamed;

public class ElapsedTimer {
	
	private long startTime;
	
	public ElapsedTimer() {
		reset();
	}
	
	public void reset() {
		startTime = System.nanoTime();
	}
	
	public float getElapsedSeconds() {
		// Integer-divides nanoseconds to microseconds first, so sub-microsecond time is dropped;
		// 2,500,000 ns gives 2500 then 0.0025 s.
		return ((System.nanoTime() - startTime) / 1000) * 1f / 1000000f;
	}

}
