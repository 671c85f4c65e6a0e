package unnamed;

/**
 * Renders the scene from the owner's reflected viewpoint, rotated a quarter turn.
 */
public class ReflectionRenderer extends AnimatedNode {
    Reflectable owner;

    public ReflectionRenderer(Timeline timeline, Reflectable owner) {
        super(timeline);
        layout(2048, true);
        this.owner = owner;
    }

    @Override
    public void setTime(int time) {
    }

    @Override
    public void render(Renderer renderer) {
        // Skipped while the owner's timer check passes, which throttles how often the reflection
        // is redrawn.
        if (!EffectTimer.instance.check(this.owner.timerId, 1000, 200)) {
            this.modelView.loadIdentity();
            this.modelView.multiply(this.owner.transform);
            this.modelView.translate(0.0f, 0.0f, 20.0f);
            this.modelView.rotate(-1.5707964f);
            LimbNode focus = Stage.current.focusNode;
            // The camera eye and target are moved into this node's space before rendering.
            this.modelView.apply(focus.position, this.camera.eye);
            this.modelView.apply(focus.direction, this.camera.target);
            this.camera.eye.update();
            this.camera.target.update();
            super.render(renderer);
            if (!EffectTimer.instance.check(this.owner.timerId, 500, 200)) {
                EffectTimer.instance.triggered = true;
            }
        }
    }
}
