/*
 * Predicate that decides whether a given shape node is accepted.
 */
package unnamed;

public interface ShapeFilter {
	public boolean accept(Node shape);
}
