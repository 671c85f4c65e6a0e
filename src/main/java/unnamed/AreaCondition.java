/*
 * Tests touch input against regions built from the inherited params array: any touch at all, a
 * screen rectangle, a rectangle or ring in a target's transform space, or a radius around a
 * target's special transform. Each target-based check returns false when the target yields no
 * matrix.
 */
package unnamed;

public class AreaCondition extends Condition {

    @Override
    public boolean checkSelf() {
        // Check if ANY touch exists
        return TouchInput.hasTouchPoints();
    }

    @Override
    public boolean checkTarget(SceneNode2 target) {
        // Passes params to the target before its matrix is requested; the rectangle test then uses
        // params 0 to 3.
        target.setVertices(params);

        Matrix tf = target.enableTransform();
        if (tf != null) return TouchInput.isTouchInTransformedRect(tf, params[0], params[1], params[2], params[3]);
        return false;
    }

    @Override
    public boolean checkGlobal() {
        return TouchInput.isTouchInRect(params[0], params[1], params[2], params[3]);
    }

    @Override
    public boolean checkBonus(SceneNode2 target) {

        Matrix tf = target.enableSpecialTransform();
        if (tf != null) return TouchInput.isTouchWithinRadius(tf, params[0]);
        return false;
    }

    @Override
    public boolean checkHit(SceneNode2 target) {
        Matrix tf = target.enableTransform();
        if (tf != null) return TouchInput.isTouchInRing(tf, params[0], params[1]);
        return false;
    }
}
