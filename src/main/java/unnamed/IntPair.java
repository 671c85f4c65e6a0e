/*
 * Package-visible holder for two ints set by the constructor.
 */
package unnamed;

public class IntPair {
	int first = -1;
	int second = -1;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}
}
