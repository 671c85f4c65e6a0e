/*
 * Contact solver that collides its start anchor's shape, taken as Dimensions, with its end
 * anchor's CircleBody through a new sweep, writing the results into the given snapshot.
 */
package unnamed;

public class SpriteRenderAction extends LayoutWidget {

    public SpriteRenderAction(WorldContext worldContext) {
        super(worldContext);
    }

    @Override
    public void solveRows(StateSnapshot snapshot, Transform2D transform, Transform2D transform2) {
        frame.newSweep().collide(snapshot,
                    ((Dimensions)startAnchor.getShape()),
                    transform,
                    ((CircleBody)endAnchor.getShape()),
                    transform2);
    }
}
