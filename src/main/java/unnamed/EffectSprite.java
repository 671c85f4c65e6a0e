package unnamed;

/**
 * Plays a timeline once and removes itself when it has finished.
 */

public class EffectSprite extends RenderNode {
    /**
     * Wraps a timeline as a render node; set to play once.
     */
    Unit unit;

    /**
     * Wraps the given timeline and turns off its looping.
     *
     * @param sprite timeline to play
     * @param u      unit of the effect
     */
    public EffectSprite(Timeline sprite, Unit u) {
        super(sprite);
        setFlag(2048, true);
        // Looping is turned off so the timeline finishes and the node can remove itself.
        sprite.loops = false;

        this.unit = u;
    }

    @Override
    public void activate(int timeDelta) {

        // Advances exactly one fixed step per activation, whatever timeDelta is.
        child.advance(0.033333335F);
        if (!child.playing) {

            // Removes the node from the renderer before releasing it.
            Renderer.instance.remove(this);
            release();
        }
    }

    @Override
    public void drawOverlay(Renderer g) {
        stack.setIdentity();

        stack.setTranslation(PointPair.getX(), PointPair.getY(), PointPair.getZ());
        CameraRenderer.renderCamera(Renderer.instance.camera, this, this.stack);
        super.drawOverlay(g);
    }
}
