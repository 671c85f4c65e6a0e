/*
 * On solveRows, runs collide on a new sweep with both anchors' shapes and their transforms,
 * filling the snapshot; both shapes must be Dimensions or the cast throws.
 */
package unnamed;

public class ContactHandler extends LayoutWidget
{

    public ContactHandler(WorldContext context)
    {
        super(context);
    }

    @Override
    public void solveRows(StateSnapshot snapshot, Transform2D transformA, Transform2D transformB)
    {
        frame.newSweep().collide(snapshot, (Dimensions)startAnchor.getShape(), transformA, (Dimensions)endAnchor.getShape(), transformB);
    }
}
