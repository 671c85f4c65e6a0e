/*
 * Event slot of kind 11 that starts inactive, with an empty item Vector, a null selection and a
 * scroll offset of 0, 0.
 */
package unnamed;

import java.util.Vector;

public class ScrollableList extends EventSlot {
    Vector items;
    Vector selection;
    public float offsetX;
    public float offsetY;

    public ScrollableList() {
        kind = 11;
        items = new Vector();
        selection = null;
        active = false;
        offsetX = 0.0F;
        offsetY = 0.0F;
    }
}
