/*
 * Track object that, on each setTime, is shown only near the player and hits the first car other
 * than its owner within three units along the track and two units sideways of (centerX, centerY).
 */
package unnamed;

public class Projectile extends ActorPart {
	public EffectSprite chaser;

	public Car excluded;

	public float centerX;

	public float centerY;

	public Projectile(float x, float y) {
		super(LevelData.getInstance().getText((int) GameConfig.slotT));
		centerX = x;
		centerY = y;
		flags2 = 7;
	}

	public void setOwner(Car car) {
		excluded = car;
	}

	public void setPosition(Vector3f p) {
		setPosition(p.x, p.y, p.z);
	}

	@Override
	public void setTime(int frame) {
		// Flag 4 is cleared when the player is out of range and set otherwise.
		if (!RaceController.current.isInPlayerRange(centerX, 2500, 200)) {
			setFlag(4, false);
		} else {
			setFlag(4, true);
		}
		System.out.println(centerX);
		Car[] cars = RaceController.current.vehicles;
		for (int i = 0; i < cars.length; i++) {
			Car car = cars[i];
			if (car != excluded) {
				if (MathUtil2.abs(car.trackProgress - centerX) < GameConfig.unitSize * 3) {
					if (MathUtil2.abs(car.lateralOffset * GameConfig.unitSize - centerY) < 2
						* GameConfig.unitSize) {
						// A hit drains the car's nitro, queues this object as pending, plays music
						// 30 for cars not under manual control and adds an effect 20 units above
						// this object that follows the car; the loop stops at the first hit.
						car.consumeNitro();
						MapLoader.current.addPending(this);
						if (!car.manualControl) {
							LevelData.getInstance().getMusic(30).start();
						}
						chaser = new EffectSprite(
							LevelData.getInstance().getShape(GameConfig.slotZ).clone(), car);
						chaser.position.set(position);
						chaser.position.y += 20;
						MapLoader.current.addActive(chaser);
						break;
					}
				}
			} else {
				if (excluded == car) {
					// The owner stays immune until its trackProgress is at least three units past
					// centerX; clearing excluded then lets later ticks hit it.
					if (car.trackProgress - centerX >= GameConfig.unitSize * 3) {
						excluded = null;
					}
				}
			}
		}
	}
}
