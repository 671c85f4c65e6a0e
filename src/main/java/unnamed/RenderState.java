/*
 * Groups cull, blend and depth sub-states. apply writes all three to a renderer, while copyFrom
 * hands each sub-state its counterpart from another RenderState; both go in cull, blend, depth
 * order.
 */
package unnamed;

public class RenderState {
    public BlendState blendState;
    public StateSnapshot2 depthState;
    public ByteState cullState;

    public RenderState() {
        blendState = new BlendState(770, 771);
        depthState = new StateSnapshot2();
        cullState = new ByteState();
    }

    public BlendState getBlendState() {
        return blendState;
    }

    /**
     * The fields are never reassigned; only this state's existing sub-state objects are called.
     */
    public void copyFrom(RenderState otherState, Renderer renderer) {
        cullState.sync(otherState.cullState, renderer);
        blendState.applyDiff(otherState.blendState, renderer);
        depthState.writeDiff(otherState.depthState, renderer);
    }

    public void apply(Renderer renderer) {
        cullState.write(renderer);
        blendState.applyAll(renderer);
        depthState.write(renderer);
    }

    public StateSnapshot2 getDepthState() {
        return depthState;
    }
}
