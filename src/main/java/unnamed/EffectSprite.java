package unnamed;

/**
 * Plays a timeline once and removes itself when it has finished.
 */

public class EffectSprite extends RenderNode {
    /**
     * Wraps a timeline as a render node; set to play once.
     */
    Car unit;

    /**
     * Wraps the given timeline and turns off its looping.
     *
     * @param sprite timeline to play
     * @param u      unit of the effect
     */
    public EffectSprite(Timeline sprite, Car u) {
        super(sprite);
        setFlag(2048, true);
        // Looping is turned off so the timeline finishes and the node can remove itself.
        sprite.loops = false;

        this.unit = u;
    }

    @Override
    public void setTime(int timeDelta) {

        // Advances exactly one fixed step per activation, whatever timeDelta is.
        timeline.advance(0.033333335F);
        if (!timeline.playing) {

            // Removes the node from the renderer before releasing it.
            MapLoader.current.addPending(this);
            release();
        }
    }

    @Override
    public void drawOverlay(Renderer g) {
        matrix.setIdentity();

        matrix.setTranslation(position.x, position.y, position.z);
        CameraRenderer.renderCamera(MapLoader.current.camera, this, this.matrix);
        super.drawOverlay(g);
    }
}
