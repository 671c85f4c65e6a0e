/*
 * A plain holder for a Node, two ints and a BoundingBox that is created with the holder and, being
 * final, never replaced.
 */
package unnamed;

public class StateHolder {

    Node state;
    int index;
    int count;

    public final BoundingBox lock = new BoundingBox();
}
