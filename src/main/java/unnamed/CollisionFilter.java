package unnamed;

/**
 * Rule set that decides which pairs of bodies may generate contacts.
 */
public class CollisionFilter {
    /**
     * Filters are (first, second, third) = (category bits, mask bits, group). A shared nonzero
     * group overrides the masks: a positive group always collides and a negative
     * group never does. Otherwise each body's mask must accept the other's category.
     */
    public boolean shouldCollide(Node nodeA, Node nodeB) {
        boolean eventPair;
        IntTriple pa = nodeA.getEvents();
        IntTriple pb = nodeB.getEvents();
        if (pa.third == pb.third && pa.third != 0) {
            eventPair = pa.third > 0;
        } else {
            eventPair = (pa.second & pb.first) != 0 && (pa.first & pb.second) != 0;
        }
        return eventPair;
    }
}
