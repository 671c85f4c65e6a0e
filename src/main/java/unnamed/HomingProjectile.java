/*
 * Actor behavior for a spinning object placed on the track that waits for the player car, then
 * chases it and spawns a ball when it hits or times out. The constructor records where the object
 * sits along the track; onAction runs each tick, copies the shared spin matrix that updateScroll
 * advances, and decides when to start tracking or detonate. Once detonate sets done, onAction does
 * nothing more for this instance.
 */
package unnamed;

public class HomingProjectile extends ActorBehavior {

    public CurvePath sprite;
    static int totalSpawned = 0;
    public float targetX;
    public float targetY;
    public boolean tracking = false;
    static int detectRadiusTiles = 30;
    boolean initialized = false;
    public static float scrollPhase = 0;
    Vector3f origin = new Vector3f();
    Vector3f position = new Vector3f();
    Vector3f velocity = new Vector3f();
    boolean exploded = false;
    boolean paused = false;
    boolean disabled = false;
    boolean done = false;
    Vector3f aim = new Vector3f();
    public static Matrix4 scrollLayer = new Matrix4();
    int frameCount = 0;

    /**
     * targetX takes the sampled distance and targetY the length along the start path; later checks
     * compare targetY with the car's trackProgress and targetX with its lateralOffset scaled by
     * unitSize.
     */
    public HomingProjectile(SceneNode2 block) {
        super(block);
        if (!initialized) {
            sprite = RaceController.current.track.getStart();
            var align = sprite.sampleAt(block.getX(), block.getY());
            this.targetX = align.distance;
            this.targetY = sprite.lengthAt(align.index, block.getX(), block.getY());
            this.origin = block.getPosition();
            initialized = true;
        }
    }

    /**
     * Shared by every projectile: each call adds 0.1 to the phase and rebuilds one Y rotation, so
     * all instances spin in step.
     */
    public static void updateScroll() {
        scrollPhase += 0.1f;
        scrollLayer.setIdentity();
        scrollLayer.rotateY(-scrollPhase);
    }

    @Override
    public void onAction(int delta) {
        if (!done) {
            ActorPart mesh = (ActorPart) this.owner;
            // The rotation is copied first and the translation set afterwards, so the mesh keeps
            // its position while taking the shared spin.
            mesh.transform.setFrom(scrollLayer);
            mesh.transform.setTranslation(mesh.position.x, mesh.position.y, mesh.position.z);
            mesh.applyTransform(mesh.transform);
            this.owner.setRotation(this.owner.getRotation() + 10);
            position.set(mesh.position);
            unnamed.Car car = RaceController.current.player;
            // Tracking starts only while triggerA is set, when the object is within 30 units of
            // track progress and still ahead of the car.
            if (TimedTriggers.triggerA && !tracking && unnamed.MathUtil2
                    .abs(car.trackProgress - targetY) < detectRadiusTiles * GameConfig.unitSize
                    && targetY > car.trackProgress) {
                tracking = true;
                aim = car.position.subtractCopy(position);
                aim.z = unnamed.MathUtil2.abs(aim.x / aim.z) * 2.0f;

            }
            if (tracking) {

                Vector3f world = car.position;

                world.subtractCopy(position);

                // Velocity grows every tracking frame and is never reset, so the chase
                // accelerates; x and z gain 0.9 plus a tenth of the car speed, y gains 0.9.
                velocity.x += 0.9 + car.speed * 0.1;
                velocity.z += 0.9 + car.speed * 0.1;
                velocity.y += 0.9;

                // Each axis steps toward the target and clamps so it never overshoots. Example: x
                // at 0, target 1.5, velocity 0.9 then 1.8 gives 0.9, then 2.7 clamped to 1.5.
                if (position.x < world.x) {
                    position.x += velocity.x;
                    if (position.x > world.x)
                        position.x = world.x;
                }
                if (position.x > world.x) {
                    position.x -= velocity.x;
                    if (position.x < world.x)
                        position.x = world.x;
                }
                if (position.z < world.z) {
                    position.z += velocity.z;
                    if (position.z > world.z)
                        position.z = world.z;
                }
                if (position.z > world.z) {
                    position.z -= velocity.z;
                    if (position.z < world.z)
                        position.z = world.z;
                }
                // The vertical target sits 15 above the car.
                if (position.y < world.y + 15) {
                    position.y += velocity.y;
                    if (position.y > world.y + 15)
                        position.y = world.y + 15;
                }
                if (position.y > world.y + 15) {
                    position.y -= velocity.y;
                    if (position.y < world.y + 15)
                        position.y = world.y + 15;
                }

                var diff = world.subtractCopy(position);
                // Times out after about 1650 divided by car speed frames; at speed 55 the limit is
                // 30, met on the 32nd tracking frame. The return skips copying the position to the
                // mesh.
                if (frameCount++ > 1650.0f / car.speed
                        || (unnamed.MathUtil2.abs(diff.x) < car.halfWidth
                                && unnamed.MathUtil2.abs(diff.z) < car.halfWidth)) {
                    detonate(car);
                    return;
                }

                mesh.position.set(position);

            }

            // Without tracking, the object still detonates when the car passes within 3 units of
            // progress and 2 units sideways of it.
            if (!tracking && unnamed.MathUtil2.abs(car.trackProgress - targetY) < 3 * GameConfig.unitSize
                    && unnamed.MathUtil2.abs(car.lateralOffset * GameConfig.unitSize - targetX) < GameConfig.unitSize
                            * 2) {
                detonate(car);
            }
        }
    }

    /**
     * Sets done first so later onAction calls are ignored, queues the owner with the map loader,
     * and adds a ball built from a cloned shape at the owner's position.
     */
    public void detonate(unnamed.Car car) {
        done = true;
        MapLoader.current.addPending(owner);
        // After five or more race starts, plays music 29 and resets the counter to zero.
        if (unnamed.Car.raceStartCount >= 5) {
            LevelData.getInstance().getMusic(29).start();
            unnamed.Car.raceStartCount = 0;
        }

        GameConfig.incrementN();

        BallEntity ball = new BallEntity(
                LevelData.getInstance().getShape(GameConfig.slotAe).clone(), car);
        ball.position.set(owner.position);
        MapLoader.current.addActive(ball);
    }

    /**
     * Draws nothing itself.
     */
    @Override
    public void render(Renderer renderer) {
    }
}
