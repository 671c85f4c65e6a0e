package unnamed;

public class AttackAction extends ActorBehavior {
	boolean initialized = false;

	public CurvePath track;

	public float startDistance;

	public int segmentIndex;

	public float spawnOffset;

	Turret turret;

	Barrier barrier;

	public AttackAction(SceneNode2 heroSprite) {
		super(heroSprite);
		if (!initialized) {
			track = Main.instance.track.getStart();
			PathSegment startPoint = track.sampleAt(heroSprite.y(), heroSprite.z());
			startDistance = startPoint.distance;
			segmentIndex = startPoint.index;

			spawnOffset = track.lengthAt(startPoint.index, heroSprite.y(), heroSprite.z());

			turret = new Turret(Main.instance.turretModel, spawnOffset);
			turret.position.copyTo(heroSprite.position);
			turret.position.z = track.points[startPoint.index].z + 2;
			MapLoader.current.add(turret);

			barrier = new Barrier(Main.instance.barrierModel, spawnOffset);
			barrier.position.copyTo(heroSprite.position);
			barrier.position.z = track.points[startPoint.index].z + 2;
			MapLoader.current.add(barrier);

			initialized = true;
		}
	}

	@Override
	public void onAction(int delta) {
		if (!Main.instance.overlaps(spawnOffset, 2500, 0xc8)) {
			owner.setValue(owner.getValue() + 10);
			owner.setFlag(4, false);
		} else {
			owner.setFlag(4, true);
		}
		Car[] cars = Main.instance.cars;
		for (int i = 0; i < cars.length; i++) {
			Car car = cars[i];

			float dist = MathUtil2.abs(car.trackProgress - spawnOffset);
			if (dist < 3.0f * GameConfig.unitSize) {
				float dist2 = MathUtil2.abs(car.lateralOffset
						* GameConfig.unitSize - startDistance);
				if (dist2 < 1.5f * GameConfig.unitSize) {
					Debris m = new Debris(track, spawnOffset, startDistance, segmentIndex);
					m.setPosition(owner.position);
					m.position.z += car.spec.height * 10.0f;
					m.attachTo(car);
					MapLoader.current.add(m);
					MapLoader.current.remove(owner);
					MapLoader.current.remove(turret);
					MapLoader.current.remove(barrier);
					if (!car.manualControl) {
						LevelData.getInstance().getMusic(26).start();
						LevelData.getInstance().getMusic(23).start();
					}
					turret.dispose();
					barrier.dispose();

					BallEntity mvd = new BallEntity(LevelData.getInstance().getShape(GameConfig.slotAc).clone(), car);
					mvd.position.copyTo(owner.position);
					MapLoader.current.add(mvd);
					return;
				}
			}
		}
	}

	@Override
	public void render(Renderer renderer) {
	}
}
