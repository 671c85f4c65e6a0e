/*
 * Linkable node that only holds four rectangle edges and a padding.
 */
package unnamed;

public class RectBounds extends LinkableNode {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int padding;
}
