/*
 * Callback given each matching index; returning false stops the search, as in DynamicTree.bind.
 */
package unnamed;

public interface SlotPredicate
{
	boolean accepts( int index );
}
