/*
 * Builds an array of consecutive ints; e.g. start 3 and count 4 give 3, 4, 5, 6.
 */
package unnamed;

public class IntRange {
	public int start;
	public int count;
	public int[] values;
	
	public IntRange(int p_start, int p_count) {
		start = p_start;
		count = p_count;
	}
	
	public int[] generate() {
		// A new array on each call; a negative count throws NegativeArraySizeException.
		values = new int[count];
		for (int i = 0; i < count; ++i) {
			values[i] = start + i;
		}
		return values;
	}
}
