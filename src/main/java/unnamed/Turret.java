package unnamed;

/**
 * Places a gun and a barrier at the owner's track cell and fires one projectile at the first unit
 * that comes within range, then removes itself.
 */
public class Turret extends ActorBehavior {

    boolean initialized = false;
    public float posX, posY;
    public CurvePath tileMap;
    TimedSpinView leftGun;
    Barrier rightGun;


    public Turret(SceneNode2 owner) {
        super(owner);

        // The constructor sets this flag, so the setup block runs once for each instance.
        if (!initialized) {
            tileMap = RaceController.current.track.getStart();
            PathSegment target = tileMap.sampleAt(owner.getX(), owner.getY());
            // posX holds the lateral distance and posY the distance along the track. The range checks in
            // onAction compare units against these two values.
            posX = target.distance;
            posY = tileMap.lengthAt(target.index, owner.getX(), owner.getY());

            leftGun = new TimedSpinView(RaceController.current.crashSound, posY);
            leftGun.position.set(owner.position);
            // Both parts sit 2 units above the track point, not at the owner's own height.
            leftGun.position.y = tileMap.points[target.index].y + 2;
            MapLoader.current.addActive(leftGun);

            rightGun = new Barrier(RaceController.current.brakeSound, posY);
            rightGun.position.set(owner.position);
            rightGun.position.y = tileMap.points[target.index].y + 2;
            MapLoader.current.addActive(rightGun);
            initialized = true;
        }
    }

    @Override
    public void render(Renderer painter) {

    }


    @Override
    public void onAction(int actionId) {
        // Turret logic: Shoot when Unit is close to target X position
        if (!RaceController.current.isInPlayerRange(posY, 2500, 200)) {
            owner.setRotation(owner.getRotation() + 10);
            owner.setFlag(4, false);
        } else {
            owner.setFlag(4, true);
        }

        Car[] units = RaceController.current.vehicles;

        for (Car unit : units) {
            // A unit must be within 3 scaled units along the track and within 1.5 scaled units
            // sideways before the turret fires.
            if (MathUtil2.abs(unit.trackProgress - posY) < 3.0f * GameConfig.unitSize) {
                // Scaled lateral offset of the unit
                float unitLateralDistance = unit.lateralOffset * GameConfig.unitSize;

                if (MathUtil2.abs(unitLateralDistance - posX) < 1.5f * GameConfig.unitSize) {
                    Projectile p = new Projectile(posY, posX);
                    p.setPosition(owner.position);
                    p.setOwner(unit);
                    // Initialize projectile position at appropriate height
                    p.position.y = unit.groundHeight;
                    MapLoader.current.addActive(p);
                    // Remove the turret and both of its parts when the projectile is fired
                    MapLoader.current.removeFromCell(owner);
                    // The two sounds play only for units that are not under manual control.
                    if (!unit.manualControl) {
                        LevelData.getInstance().getMusic(26).start();
                        LevelData.getInstance().getMusic(22).start();
                    }
                    MapLoader.current.addPending(leftGun);
                    MapLoader.current.addPending(rightGun);
                    leftGun.release();
                    rightGun.release();

                    BallEntity ball = new BallEntity(LevelData.getInstance().getShape(GameConfig.slotAb).clone(), unit);
                    ball.position.set(owner.position);
                    MapLoader.current.addActive(ball);

                    // The break ends the loop, so at most one projectile fires per action. The
                    // parts are already released by this point.
                    break;
                }
            }
        }
    }
}
