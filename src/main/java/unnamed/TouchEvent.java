package unnamed;

/**
 * One queued touch: type 0 down, 1 move, 2 up, as TouchInput queues and replays them.
 */
public class TouchEvent {
	public int x;
	public int y;
	public int pointer;
	public int type;

	/**
	 * Overwrites every field, so one instance can be reused for each queued touch.
	 */
	public void set(int x, int y, int pointer, int type) {
		this.x = x;
		this.y = y;
		this.pointer = pointer;
		this.type = type;
	}
}
