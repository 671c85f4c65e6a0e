/*
 * Single-method callback that compares two objects and returns an int.
 */
package unnamed;

public interface Comparison {
	int compare(Object first, Object second);
}
