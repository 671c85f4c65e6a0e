package unnamed;

/**
 * Rendering node with flag 2048 set and a looping timeline.
 *
 * drawOverlay() draws the node only while the player is not within range
 * (strength, 1000, 200); when the player is also not within (strength, 500, 200),
 * brakePending is set on the current RaceController.
 */
public class Barrier extends RenderNode {
    public float strength;

    public Barrier(Timeline timeline, float strength) {
        super(timeline);
        // Flag 2048 and looping are set before any drawing happens.
        setFlag(2048, true);
        timeline.loops = true;
        this.strength = strength;
    }

    @Override
    public void setTime(int arg) {
    }

    @Override
    public void drawOverlay(Renderer r) {
        // The inner range is only tested after the outer test, so braking is requested only while
        // the barrier is drawn.
        if (!RaceController.current.isInPlayerRange(strength, 1000, 200)) {
            matrix.setIdentity();
            matrix.translate(position.x, position.y, position.z);
            CameraRenderer.renderCamera(MapLoader.current.camera, this, matrix);
            super.drawOverlay(r);
            if (!RaceController.current.isInPlayerRange(strength, 500, 200)) {
                // Only sets the flag; this class never clears it.
                RaceController.current.brakePending = true;
            }
        }
    }
}
