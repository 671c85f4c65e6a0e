/*
 * Plain int holder for four edge values plus an inner width and height.
 */
package unnamed;

public class Metrics {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int innerWidth;
	public int innerHeight;
}
