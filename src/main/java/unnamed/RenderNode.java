/*
 * Wraps a Timeline as a scene node that draws only through drawOverlay. It pushes a renderer
 * matrix, loads this node's matrix into it with setFrom, renders the timeline and pops, which
 * restores the caller's matrix. Most other overrides are empty or return constants, and copy
 * returns null.
 */
package unnamed;

public class RenderNode extends SceneNode2 {
    public Timeline timeline;

    public Matrix4 matrix = new Matrix4();

    public RenderNode(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setFlagged(int flag, boolean v) {

    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setVertices(short[] vertices) {

    }

    @Override
    public void drawOverlay(Renderer p) {
        // The push/pop pair brackets the timeline render, so whatever the timeline does to the
        // current matrix ends at the pop.
        p.pushMatrix();
        p.getCurrentMatrix().setFrom(matrix);
        timeline.render(p);
        p.popMatrix();
    }

    @Override
    public SceneNode2 copy() {
        return null;
    }

    @Override
    public void draw(Renderer p) {

    }

    /**
     * Only the timeline is reset; matrix keeps its value.
     */
    public void release() {
        timeline.reset();
    }
}
