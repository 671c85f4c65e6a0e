/*
 * Behaviour that raises its node by 1 at construction and records the node's place on the current
 * race track. The lateral distance goes into targetX and the along-track length into targetY. On
 * each onAction, every car near that point gets a boost timer of 0.8, count2 is started for a car
 * not under manual control with no boost running, and owner flag 4 is set from the player-range
 * check.
 */
package unnamed;

//自动锁定道路位置的输入
public class TargetLocker extends ActorBehavior
{
	public TargetLocker(SceneNode2 arrow)
	{
		super(arrow);
		arrow.position.y += 1.0F;
		// locked starts false, so the track lookup runs once per instance.
		if (!locked) {
			track = RaceController.current.track.getStart();
			PathSegment s = track.sampleAt(arrow.getX(), arrow.getY());
			targetX = s.distance;
			targetY = track.lengthAt(s.index, arrow.getX(), arrow.getY());
			locked = true;
		}
	}

	@Override
	public void onAction(int action)
	{
		Car cars[] = RaceController.current.vehicles;
		for(int i = 0; i < cars.length; i++)
		{
			Car car = cars[i];  
			// With unitSize 1, a car matches when its progress is within 4 of targetY and its
			// lateral offset is within 2.5 of targetX; only the lateral offset is scaled by
			// unitSize.
			if(MathUtil2.abs(car.trackProgress - targetY) < 4F * GameConfig.unitSize && MathUtil2.abs(car.lateralOffset * GameConfig.unitSize - targetX) < 2.5F * GameConfig.unitSize)
			{
				if (!car.manualControl && car.boostTimer <= 0) {
					RaceController.current.count2.start();
				}
				car.boostTimer = 0.8f;
			}
		}
		if (!RaceController.current.isInPlayerRange(targetY, 2500, 200)){
			owner.setFlag(4, false);
		}
		else{
			owner.setFlag(4, true);
		}
	}

	@Override
	public void render(Renderer g)
	{
	}

	float targetX;
	float targetY;
	public CurvePath track;
	boolean locked = false;
}
