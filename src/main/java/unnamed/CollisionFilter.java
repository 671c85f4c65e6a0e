package unnamed;

/**
 * Rule set that decides which pairs of bodies may generate contacts.
 */
public class CollisionFilter {
    /**
     * A shared nonzero group overrides the masks: a positive group always collides and a negative
     * group never does. Otherwise each body's mask must accept the other's category.
     */
    public boolean shouldCollide(Node nodeA, Node nodeB) {
        boolean eventPair;
        IntTriple pa = nodeA.getEvents();
        IntTriple pb = nodeB.getEvents();
        if (pa.groupIndex == pb.groupIndex && pa.groupIndex != 0) {
            eventPair = pa.groupIndex > 0;
        } else {
            eventPair = (pa.maskBits & pb.categoryBits) != 0 && (pa.categoryBits & pb.maskBits) != 0;
        }
        return eventPair;
    }
}
