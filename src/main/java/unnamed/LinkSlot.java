/*
 * List node tying a Body and a LayoutWidget together, with next and prev links to other slots.
 */
package unnamed;

public class LinkSlot {
	public Body link = null;
	public LayoutWidget node = null;
	public LinkSlot next = null;
	public LinkSlot prev = null;
}
