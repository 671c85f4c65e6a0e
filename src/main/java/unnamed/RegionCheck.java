/*
 * Script condition whose checks test the current touch against regions. These are the pressed
 * state, a radius around a node's special transform, a screen rectangle, a ring, or a rectangle in
 * a node's transform, with params supplying the sizes.
 */
package unnamed;

public class RegionCheck extends ScriptCondition {

    @Override
    public boolean checkSelf() {
        return InputState.isPressed();
    }

    @Override
    public boolean checkTarget(SceneNode2 node) {
        Matrix sh = node.enableSpecialTransform();
        // A node without a special transform fails the check without any touch test.
        if (sh != null) {
            return InputState.isTouchWithinRadius(sh, this.params[0]);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean checkAlt() {
        return InputState.isTouchInRect(this.params[0], this.params[1], this.params[2], this.params[3]);
    }

    @Override
    public boolean checkSource(SceneNode2 node) {
        Matrix shape = node.enableTransform();
        // Here params[0] and params[1] give the ring's two sizes; a node without a transform
        // fails.
        if (shape != null) {
            return InputState.isTouchInRing(shape, this.params[0], this.params[1]);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean checkOther(SceneNode2 node) {
        // setVertices runs before enableTransform, so the transform is fetched only after the node
        // has been given params.
        node.setVertices(this.params);
        Matrix shape = node.enableTransform();
        if (shape != null) {
            return InputState.isTouchInMatrixRect(shape, this.params[0], this.params[1], this.params[2], this.params[3]);
        }
        else {
            return false;
        }
    }

}
