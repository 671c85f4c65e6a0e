/*
 * Behavior that projects its node onto the current race path and registers two helper objects at
 * that spot. Each onAction spins the node while RaceController reports the position out of player
 * range. When a car comes within 3 unit sizes along the track and 1.5 unit sizes sideways, the
 * behavior adds one nitro charge, removes the node from its cell, queues and releases both
 * helpers, and stops checking further cars.
 */
package unnamed;

public class EnemyAlarmSite extends ActorBehavior {
	boolean initialized = false;
	public CurvePath path;
	public float lateralPosition;
	public float trackPosition;
	TimedSpinView spinView;
	Barrier cameraShake;

	public EnemyAlarmSite(SceneNode2 node) {
		super(node);
		// initialized is always false in a freshly built object, so this block runs exactly once
		// per construction.
		if (!this.initialized) {
			this.path = RaceController.current.track.getStart();
			PathSegment segment = this.path.sampleAt(node.getX(), node.getY());
			this.lateralPosition = segment.distance;
			this.trackPosition = this.path.lengthAt(segment.index, node.getX(), node.getY());
			this.spinView = new TimedSpinView(RaceController.current.crashSound, this.trackPosition);
			this.spinView.position.set(node.position);
			// Both helpers sit 2 above the y of the nearest path point, not at the node's own
			// height.
			this.spinView.position.y = this.path.points[segment.index].y + 2f;
			MapLoader.current.addActive(this.spinView);
			this.cameraShake = new Barrier(RaceController.current.brakeSound, this.trackPosition);
			this.cameraShake.position.set(node.position);
			this.cameraShake.position.y = this.path.points[segment.index].y + 2f;
			MapLoader.current.addActive(this.cameraShake);
			this.initialized = true;
		}

	}

	@Override
	public void onAction(int time) {
		// Out of range, the node's rotation grows by 10 on each call and flag 4 is cleared. In
		// range, flag 4 is set.
		if (!RaceController.current.isInPlayerRange(this.trackPosition, 2500, 200)) {
			this.owner.setRotation(this.owner.getRotation() + 10.0F);
			this.owner.setFlag(4, false);
		} else {
			this.owner.setFlag(4, true);
		}

		Car[] vehicles = RaceController.current.vehicles;

		for (int i = 0; i < vehicles.length; ++i) {
			Car car = vehicles[i];
			// The along-track window is 3 unitSize. lateralOffset is scaled by unitSize before it
			// is compared. Example with unitSize 10 and trackPosition 500: a car at 520 passes (20
			// < 30), and lateralOffset 0.5 against lateralPosition 12 gives |5 - 12| = 7 < 15,
			// which also passes.
			if (MathUtil2.abs(car.trackProgress - this.trackPosition) < 3f * GameConfig.unitSize) {
				if (MathUtil2.abs(car.lateralOffset * GameConfig.unitSize - this.lateralPosition) < GameConfig.unitSize * 1.5f) {
					car.nitroCharge += 1f;
					MapLoader.current.removeFromCell(this.owner);
					// Music 26 starts only for cars without manualControl.
					if (!car.manualControl) {
						LevelData.getInstance().getMusic(26).start();
					}

					MapLoader.current.addPending(this.spinView);
					MapLoader.current.addPending(this.cameraShake);
					this.spinView.release();
					this.cameraShake.release();
					// Returning after the first matching car means no other car gets a charge in
					// the same call.
					return;
				}
			}
		}
	}

	@Override
	public void render(Renderer renderer) {
	}
}
