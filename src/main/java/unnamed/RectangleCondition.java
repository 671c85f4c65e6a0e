/*
 * Touch tests driven by params: checkGlobal tests a screen rectangle of four params, checkTarget
 * the same rectangle in the node's transform after calling setVertices with params, checkBonus a
 * radius and checkHit a ring given by two values. Each node check fails when the node yields no
 * transform.
 */
package unnamed;

public class RectangleCondition extends Condition {
	public RectangleCondition() {	}

	@Override
	public boolean checkSelf() {
		return TouchInput.hasTouchPoints();
	}
	
	@Override
	public boolean checkTarget(SceneNode2 bone) {
		bone.setVertices(params);
		Matrix transform = bone.enableTransform();
		if (transform != null) {
			return TouchInput
					.isPrimaryInTransformedRect(transform, params[0], params[1], params[2], params[3]);
		}
		return false;
	}
	
	@Override
	public boolean checkGlobal() {
		return TouchInput.isTouchInRect(params[0], params[1], params[2], params[3]);
	}
	
	@Override
	public boolean checkBonus(SceneNode2 bone) {	
		Matrix transform = bone.enableSpecialTransform();
		if (transform != null) {
			return TouchInput.isPrimaryWithinRadius(transform, params[0]);
		}
		return false;
	}
	
	@Override
	public boolean checkHit(SceneNode2 bone) {
	
		Matrix transform = bone.enableTransform();
		if (transform != null)
		{
			return TouchInput.isPrimaryInRing(transform, params[0], params[1]);
		}
		return false;
	}
}
