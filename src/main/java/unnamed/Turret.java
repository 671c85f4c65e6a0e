package unnamed;

/**
 * Places a gun and a barrier at the owner's track cell and fires one projectile at the first unit
 * that comes within range, then removes itself.
 */
public class Turret extends ActorBehavior {

    boolean initialized = false;
    public float posX, posY;
    public CurvePath tileMap;
    TurretGun leftGun;
    Barrier rightGun;


    public Turret(SceneNode2 owner) {
        super(owner);

        // The constructor sets this flag, so the setup block runs once for each instance.
        if (!initialized) {
            tileMap = Main.instance.track.getStart();
            PathSegment target = tileMap.sampleAt(owner.getX(), owner.getY());
            // posX holds the lateral distance and posY the distance along the track. The range checks in
            // onAction compare units against these two values.
            posX = target.distance;
            posY = tileMap.lengthAt(target.index, owner.getX(), owner.getY());

            leftGun = new TurretGun(Main.instance.turretFactory, posY);
            leftGun.position.set(owner.position);
            // Both parts sit 2 units above the track point, not at the owner's own height.
            leftGun.position.y = tileMap.points[target.index].y + 2;
            Renderer.scene.add(leftGun);

            rightGun = new Barrier(Main.instance.barrierFactory, posY);
            rightGun.position.set(owner.position);
            rightGun.position.y = tileMap.points[target.index].y + 2;
            Renderer.scene.add(rightGun);
            initialized = true;
        }
    }

    @Override
    public void render(Renderer painter) {

    }


    @Override
    public void onAction(int actionId) {
        // Turret logic: Shoot when Unit is close to target X position
        if (!Main.instance.isInPlayerRange(posY, 2500, 200)) {
            owner.setRotation(owner.getRotation() + 10);
            owner.setFlagged(4, false);
        } else {
            owner.setFlagged(4, true);
        }

        Unit[] units = Main.instance.vehicles;

        for (Unit unit : units) {
            // A unit must be within 3 scaled units along the track and within 1.5 scaled units
            // sideways before the turret fires.
            if (MathUtil2.abs(unit.trackProgress - posY) < 3.0f * GameConfig.unitSize) {
                // Scaled lateral offset of the unit
                float unitLateralDistance = unit.lateralOffset * GameConfig.unitSize;

                if (MathUtil2.abs(unitLateralDistance - posX) < 1.5f * GameConfig.unitSize) {
                    Projectile p = new Projectile(posY, posX);
                    p.moveTo(owner.position);
                    p.setTarget(unit);
                    // Initialize projectile position at appropriate height
                    p.position.y = unit.groundHeight;
                    Renderer.scene.add(p);
                    // Remove the turret and both of its parts when the projectile is fired
                    Renderer.scene.remove(owner);
                    // The two sounds play only for units that are not under manual control.
                    if (!unit.manualControl) {
                        LevelData.getInstance().getMusic(26).start();
                        LevelData.getInstance().getMusic(22).start();
                    }
                    Renderer.scene.remove(leftGun);
                    Renderer.scene.remove(rightGun);
                    leftGun.release();
                    rightGun.release();

                    BallEntity ball = new BallEntity(LevelData.getInstance().getShape(GameConfig.slotAb).clone(), unit);
                    ball.position.set(owner.position);
                    Renderer.scene.add(ball);

                    // The break ends the loop, so at most one projectile fires per action. The
                    // parts are already released by this point.
                    break;
                }
            }
        }
    }
}
