/*
 * Orders SceneNode2 objects by squared distance from the position of the LimbNode given through
 * setWorld; setWorld must come first, or distance dereferences a null world.
 */
package unnamed;

public class DistanceComparator2
    implements WorldAware
{

    public DistanceComparator2()
    {
    }

    private float distance(SceneNode2 sprite)
    {
        // Squared distance keeps the same order as true distance without a square root.
        return sprite.getPosition().distanceSquared(world.getPosition());
    }

    @Override
    public int compare(Object first, Object second)
    {
        first = (SceneNode2)first;
        second = (SceneNode2)second;
        float firstDistance = distance(((SceneNode2) (first)));
        float secondDistance = distance(((SceneNode2) (second)));
        int i;
        // The closer node compares as greater, so an ascending sort puts the farthest first;
        // distances 4 and 9 give 1.
        if(firstDistance == secondDistance)
            i = 0;
        else
        if(firstDistance < secondDistance)
            i = 1;
        else
            i = -1;
        return i;
    }

    @Override
    public void setWorld(LimbNode node)
    {
        world = node;
    }

    private LimbNode world;
}
