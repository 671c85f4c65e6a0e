package unnamed;

/**
 * Data holder for a pair of 2D points with an associated index.
 */
public class PointPair {

    /**
     * Index identifier for this point pair.
     */
    public int index;

    /**
     * First point coordinate pair as [x, y].
     */
    public float[] first;

    /**
     * Second point coordinate pair as [x, y].
     */
    public float[] second;

    /**
     * Creates a new PointPair with both points initialized to zero.
     */
    public PointPair() {
        // Two-element arrays so each point is stored as [x, y].
        this.first = new float[2];
        this.second = new float[2];
    }
}
