/*
 * Places a turret at its owner's spot on the track and fires when a vehicle drives through it. The
 * constructor samples the starting path at the owner and adds a head view and a base view there.
 * onAction spins the owner while the player is out of range. The first vehicle not under manual
 * control that comes within three units triggers a reward, removes the owner and both views, and
 * gets a ball bound to it.
 */
package unnamed;

public class TurretAction extends ActorBehavior {
	
	boolean initialized = false;
	public CurvePath model;
	public float spawnX;
	public int tileIndex;
	public float spawnY;
	TimedSpinView turretHead;
	Barrier turretBase;

	public TurretAction(SceneNode2 owner) {
		super(owner);
		if (!initialized) {
			model = RaceController.current.track.getStart();
			PathSegment hit = model.sampleAt(owner.getX(), owner.getY());
		
			spawnX = hit.distance;
			tileIndex = hit.index;
			spawnY = model.lengthAt(tileIndex, owner.getX(), owner.getY());

			turretHead = new TimedSpinView(RaceController.current.crashSound, spawnY);
			turretHead.position.set(owner.position);
			// Both views sit two units above the track point at the sampled segment.
			turretHead.position.y = model.points[tileIndex].y + 2;
			MapLoader.current.addActive(turretHead);
			turretBase = new Barrier(RaceController.current.brakeSound, spawnY);
			turretBase.position.set(owner.position);
			turretBase.position.y = model.points[tileIndex].y + 2;
			MapLoader.current.addActive(turretBase);
			initialized = true;
		}
	}

	@Override
	public void onAction(int param) {
		if (!RaceController.current.isInPlayerRange(spawnY, 2500, 200)) {
			owner.setRotation(owner.getRotation() + 10);
			owner.setFlag(4, false);
		} else {
			owner.setFlag(4, true);
		}
		
		for (Car v : RaceController.current.vehicles) {
			if (v.manualControl) {
				continue;
			}
			
				// Both the along-track and the sideways gaps must be under three units; e.g. with
				// a unit of 10, progress 105 against spawnY 80 gives 25, inside the 30 window.
				if (MathUtil2.abs(v.trackProgress - spawnY) < GameConfig.unitSize * 3
						&& MathUtil2.abs(v.lateralOffset * GameConfig.unitSize - spawnX) < GameConfig.unitSize * 3) {
					GameConfig.setFlagAk(true);
					switch(FixedMath.randomOffset(0, 1)) {
						case 0:
							v.nitroCharge += 1;
							break;
						case 1:
							Debris debris = new Debris(model, spawnY, spawnX, tileIndex);
							debris.setPosition(owner.position);
							debris.position.y += v.game.scale * 10;
	
							debris.setOwner(v);
							MapLoader.current.addActive(debris);
							break; 
					}
				} else {
					continue;
				}
				if (!v.manualControl) {
					LevelData.getInstance().getMusic(26).start();
				}
				MapLoader.current.removeFromCell(owner);
				MapLoader.current.addPending(turretHead);
				MapLoader.current.addPending(turretBase);
				turretHead.release();
				turretBase.release();
				
				BallEntity ball = new BallEntity(LevelData.getInstance().getShape(GameConfig.slotAd).clone(), v);
				
				ball.position.set(owner.position);
				
				MapLoader.current.addActive(ball);
				
				// Only the first matching vehicle is handled per call.
				break;
			}

	}

	@Override
	public void render(Renderer r) {

		

		
	}
	
	

}
