/*
 * Behavior for a scene node that places a spinning view and a barrier on the race track at the
 * node's spot, then each frame checks every car against that spot. The constructor samples the
 * current race track once and stores the along-track offset, the sampled distance and the segment
 * index. onAction compares each car's progress and lateral offset with those stored values. On the
 * first car close enough in both directions, it spawns debris and a ball entity at the owner,
 * removes the owner from its map cell, and hands the two helpers to addPending before releasing
 * them.
 */
package unnamed;

public class AttackAction extends ActorBehavior {
	boolean initialized = false;

	public CurvePath track;

	public float startDistance;

	public int segmentIndex;

	public float spawnOffset;

	TimedSpinView turret;

	Barrier barrier;

	public AttackAction(SceneNode2 heroSprite) {
		super(heroSprite);
		if (!initialized) {
			// Samples the track start at the hero's x/y; the returned distance and segment index
			// are kept for the lateral and debris checks in onAction.
			track = RaceController.current.track.getStart();
			PathSegment startPoint = track.sampleAt(heroSprite.getX(), heroSprite.getY());
			startDistance = startPoint.distance;
			segmentIndex = startPoint.index;

			// spawnOffset is the along-track length at this point, the coordinate later compared
			// with each car's trackProgress.
			spawnOffset = track.lengthAt(startPoint.index, heroSprite.getX(), heroSprite.getY());

			turret = new TimedSpinView(RaceController.current.crashSound, spawnOffset);
			turret.position.set(heroSprite.position);
			// Both helpers copy the owner's position but are raised to the sampled track point's y
			// plus 2.
			turret.position.y = track.points[startPoint.index].y + 2;
			MapLoader.current.addActive(turret);

			barrier = new Barrier(RaceController.current.brakeSound, spawnOffset);
			barrier.position.set(heroSprite.position);
			barrier.position.y = track.points[startPoint.index].y + 2;
			MapLoader.current.addActive(barrier);

			initialized = true;
		}
	}

	@Override
	public void onAction(int delta) {
		// While the range check fails, the owner turns by 10 rotation units per call and flag 4 is
		// cleared; inside the range flag 4 is set and no turning happens.
		if (!RaceController.current.isInPlayerRange(spawnOffset, 2500, 0xc8)) {
			owner.setRotation(owner.getRotation() + 10);
			owner.setFlag(4, false);
		} else {
			owner.setFlag(4, true);
		}
		Car[] cars = RaceController.current.vehicles;
		for (int i = 0; i < cars.length; i++) {
			Car car = cars[i];

			float dist = MathUtil2.abs(car.trackProgress - spawnOffset);
			// First test is along the track: with unitSize 10, a car 25 past spawnOffset passes
			// (25 < 30), one 35 past does not.
			if (dist < 3.0f * GameConfig.unitSize) {
				// The car's lateral offset is scaled by unitSize before it is compared with the
				// stored startDistance, which must lie within 1.5 units.
				float dist2 = MathUtil2.abs(car.lateralOffset
						* GameConfig.unitSize - startDistance);
				if (dist2 < 1.5f * GameConfig.unitSize) {
					Debris m = new Debris(track, spawnOffset, startDistance, segmentIndex);
					m.setPosition(owner.position);
					m.position.y += car.game.scale * 10.0f;
					m.setOwner(car);
					MapLoader.current.addActive(m);
					// The owner leaves its cell in the same frame the debris appears, and both
					// helpers go to the pending list.
					MapLoader.current.removeFromCell(owner);
					MapLoader.current.addPending(turret);
					MapLoader.current.addPending(barrier);
					// The two music tracks start only when the triggering car is not under manual
					// control.
					if (!car.manualControl) {
						LevelData.getInstance().getMusic(26).start();
						LevelData.getInstance().getMusic(23).start();
					}
					turret.release();
					barrier.release();

					BallEntity mvd = new BallEntity(LevelData.getInstance().getShape(GameConfig.slotAc).clone(), car);
					mvd.position.set(owner.position);
					MapLoader.current.addActive(mvd);
					// Returning after the first triggering car means one hit spawns exactly one
					// debris and one ball.
					return;
				}
			}
		}
	}

	@Override
	public void render(Renderer renderer) {
	}
}
