package unnamed;

/**
 * Trail of a debris: its timeline drawn at the debris, laid a quarter turn about X.
 */
public class ReflectionRenderer extends RenderNode {
    Debris owner;

    public ReflectionRenderer(Timeline timeline, Debris owner) {
        super(timeline);
        setFlag(2048, true);
        this.owner = owner;
    }

    @Override
    public void setTime(int time) {
    }

    @Override
    public void drawOverlay(Renderer renderer) {
        // Drawn only while isInPlayerRange is false for the debris, like the other race effects.
        if (!RaceController.current.isInPlayerRange(this.owner.progress, 1000, 200)) {
            this.matrix.setIdentity();
            this.matrix.premultiply(this.owner.transform);
            this.matrix.translate(0.0f, 0.0f, 20.0f);
            this.matrix.rotateX(-1.5707964f);
            LimbNode focus = MapLoader.current.camera;
            // The camera's up and right axes, taken into this node's space, orient the particles.
            this.matrix.transformDirection(focus.up, this.timeline.colorFrom);
            this.matrix.transformDirection(focus.right, this.timeline.colorTo);
            this.timeline.colorFrom.normalize();
            this.timeline.colorTo.normalize();
            super.drawOverlay(renderer);
            if (!RaceController.current.isInPlayerRange(this.owner.progress, 500, 200)) {
                RaceController.current.hornPending = true;
            }
        }
    }
}
