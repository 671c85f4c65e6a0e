/*
 * Comparison that also receives a LimbNode through setWorld. DistanceComparator uses that node as
 * the point it measures distances from.
 */
package unnamed;

public interface WorldAware extends Comparison {
    void setWorld(LimbNode limbNode);
}
