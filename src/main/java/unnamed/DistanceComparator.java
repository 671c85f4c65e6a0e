/*
 * Comparator that orders scene nodes by their distance to the node passed to setWorld, nearest
 * first. setWorld must be called before compare, or owner is null when distanceTo reads it.
 */
package unnamed;

public class DistanceComparator implements WorldAware {
    private LimbNode owner;

    private float distanceTo(SceneNode2 entry) {
        return entry.getPosition().distance(this.owner.getPosition());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        SceneNode2 leftEntry = (SceneNode2) lhs;
        SceneNode2 rightEntry = (SceneNode2) rhs;
        float leftDist = distanceTo(leftEntry);
        float rightDist = distanceTo(rightEntry);
        // Equal distances compare as 0. If either distance is NaN, the < test fails and the result
        // is 1.
        return leftDist == rightDist ? 0 : leftDist < rightDist ? -1 : 1;
    }

    @Override
    public void setWorld(LimbNode world) {
        this.owner = world;
    }
}
