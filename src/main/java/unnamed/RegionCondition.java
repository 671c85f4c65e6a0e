/*
 * Tests whether the latest touch release hits a shape given by params. checkSelf accepts any
 * release. checkGlobal tests a rectangle from params 0 to 3 without a transform, and checkTarget
 * tests it under the entity's transform. checkBonus tests a radius of params[0] and checkHit a
 * ring test with params[0] and params[1]. Each entity check returns false when the entity gives no
 * matrix.
 */
package unnamed;

public class RegionCondition extends Condition {
    @Override
    public boolean checkSelf() {
        return TouchInput.hasRelease();
    }

    @Override
    public boolean checkTarget(SceneNode2 pEntity) {
        // The entity's vertices are set from params before its transform is taken.
        pEntity.setVertices(this.params);
        Matrix matrix = pEntity.enableTransform();

        if (matrix != null) {
            return TouchInput.isReleaseInTransformedRect(matrix, this.params[0], this.params[1],
                    this.params[2], this.params[3]);
        } else {
            return false;
        }
    }

    @Override
    public boolean checkGlobal() {
        return TouchInput.isReleaseInRect(this.params[0], this.params[1], this.params[2],
                this.params[3]);
    }

    @Override
    public boolean checkBonus(SceneNode2 entity) {
        Matrix matrix = entity.enableSpecialTransform();

        if (matrix != null) {
            return TouchInput.isReleaseWithinRadius(matrix, this.params[0]);
        } else {
            return false;
        }
    }

    @Override
    public boolean checkHit(SceneNode2 entity) {
        Matrix matrix = entity.enableTransform();

        if (matrix != null) {
            return TouchInput.isReleaseInRing(matrix, this.params[0], this.params[1]);
        } else {
            return false;
        }
    }
}
