/*
 * A Condition whose checks each test the current touch press against params: a rectangle from
 * params[0..3] on screen or under a node's transform, a radius params[0], or a ring params[0..1].
 */
package unnamed;

/**
 * condition matching touch input against areas
 */
public class AreaTestFilter extends Condition
{

	/**
	 * test if there is a touch at all
	 */
	@Override
	public boolean checkSelf()
	{
		return TouchInput.hasTouch();
	}

	@Override
	public boolean checkTarget(SceneNode2 object)
	{
		// The node receives params before its transform is taken; a null transform makes the check
		// false.
		object.setVertices(this.params);
		Matrix transform = object.enableTransform();
		
		return transform != null ? 
				TouchInput.isPressInTransformedRect(transform, params[0], params[1], params[2], params[3]) : false;
	}
	
	@Override
	public boolean checkGlobal()
	{
		return TouchInput.isPressInRect(params[0], params[1], params[2], params[3]);
	}

	@Override
	public boolean checkBonus(SceneNode2 target)
	{
		Matrix transform = target.enableSpecialTransform();
		return transform != null ? TouchInput.isPressWithinRadius(transform, params[0]) : false;
	}

	@Override
	public boolean checkHit(SceneNode2 target)
	{
		Matrix transform = target.enableTransform();
		return transform != null ? TouchInput.isPressInRing(transform, params[0], params[1]) : false;
	}
}
