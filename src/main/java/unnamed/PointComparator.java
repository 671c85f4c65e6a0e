/*
 * Orders GridCoord values by x, then by y, both ascending; (2,3) against (2,1) gives 1.
 */
package unnamed;

public class PointComparator implements Comparison {
    @Override
    public int compare(Object a, Object b) {
        return ((GridCoord) a).x >= ((GridCoord) b).x ?
                (((GridCoord) a).x == ((GridCoord) b).x ?
                        (((GridCoord) a).y < ((GridCoord) b).y ? -1 : (((GridCoord) a).y == ((GridCoord) b).y ? 0 : 1)) : 1) : -1;
    }
}
