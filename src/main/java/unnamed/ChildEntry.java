/*
 * Plain holder pairing a ValueHolder target with a visible flag.
 */
package unnamed;

public class ChildEntry {
	public ValueHolder target;
	public boolean visible;
}
