/*
 * Declares a registry of indexed bounding-box entries that can be looked up, selected, bound,
 * placed at a position and fetched.
 */
package unnamed;

public interface EntryRegistry {
	
	int indexOf(BoundingBox entry, Object slotPredicate);
	void select(int entryIndex);
	void bind(SlotPredicate param, BoundingBox entryData);
	boolean tryPlace(int entryIndex, BoundingBox slotIndex, Vec2 objectPosition);
	Object get(int entryIndex);
	BoundingBox getEntry(int entryIndex);
}
