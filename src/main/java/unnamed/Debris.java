/*
 * Projectile that travels along a CurvePath at a fixed pace per update, offset sideways from the
 * path, with a ReflectionRenderer trail that it registers at construction and queues for removal
 * together with itself. Each setTime call moves it, checks the cars for a hit and updates its
 * visibility flag. It expires after covering half the path length, or on hitting a car other than
 * its current owner. The owner is exempt only until it is three units ahead of the debris.
 */
package unnamed;

public class Debris extends ActorPart {
   /**
    * Scratch vectors shared by every instance. Their values mean something only within one setTime
    * call.
    */
   static Vector3f tangent = new Vector3f();
   static Vector3f normal = new Vector3f();
   public Car target;
   public CurvePath path;
   public float progress;
   public float lastProgress;
   public float lateralOffset;
   public int segment;
   public ReflectionRenderer trail;
   public float timeLeft;
   public EffectSprite hitBullet;

   public Debris(CurvePath path, float progress, float lateralOffset, int segment) {
      super(LevelData.getInstance().getText((int)GameConfig.slotU));
      this.path = path;
      this.progress = progress;
      this.lastProgress = progress;
      this.lateralOffset = lateralOffset;
      this.segment = segment;
      this.trail = new ReflectionRenderer(RaceController.current.hornSound, this);
      MapLoader.current.addActive(this.trail);
      // Lifetime is measured in path distance. With path length 1000 and unitSize 1, timeLeft
      // starts at 500 and runs out on the 167th call, since each call removes 3.
      this.timeLeft = path.getLength() * 0.5F;
      this.flags2 = 8;
   }

   public void setOwner(Car target) {
      this.target = target;
   }

   public void setPosition(Vector3f p) {
      this.setPosition(p.x, p.y, p.z);
   }

   @Override
   public void setTime(int frameTimeMs) {
      // The step is 3 * unitSize per call, whatever frameTimeMs is.
      this.progress += GameConfig.unitSize * 3.0F;
      this.timeLeft -= GameConfig.unitSize * 3.0F;
      // On expiry the debris and its trail are queued for removal and the trail is released. No
      // movement or hit test happens in that call.
      if (this.timeLeft <= 0.0F) {
         MapLoader.current.addPending(this);
         MapLoader.current.addPending(this.trail);
         this.trail.release();
      } else {
         // Wraps past the end once, so progress 1003 on a path of length 1000 becomes 3.
         if (this.progress > this.path.getLength()) {
            this.progress -= this.path.getLength();
         }

         // The path holds one segment cursor. It is set to this debris's segment before the lookup
         // and read back after, so each debris on a shared path keeps its own position.
         this.path.segment = this.segment;
         Vector3f position = this.path.pointAt(this.progress);
         this.segment = this.path.segment;
         Vector3f seg1 = this.path.points[this.segment];
         Vector3f seg2 = this.path.points[this.segment + 1];
         // Tangent and normal lie in the xz plane. The normal is the tangent turned a quarter
         // turn, normalized and scaled by lateralOffset, which moves the point sideways off the
         // path.
         tangent.x = (seg2.x - seg1.x);
         tangent.z = (seg2.z - seg1.z);
         normal.x = (-tangent.z);
         normal.y = (0.0F);
         normal.z = (tangent.x);
         normal.normalize();
         normal.scale(this.lateralOffset);
         position.add(normal);
         position.y += GameConfig.unitSize * 2.0F;
         this.setPosition(position);
         // Heading comes from the same tangent: the negated atan2 angle in degrees plus 180.
         this.setRotation(-MathUtil2.toDegrees(MathUtil2.atan2(tangent.x, tangent.z)) + 180.0F);
         Car[] carArray = RaceController.current.vehicles;

         for (int i = 0; i < carArray.length; i++) {
            Car car = carArray[i];
            if (car != this.target) {
               // A hit needs the car within 3 units along the track and within 2 units sideways,
               // with the car's lateralOffset first multiplied by unitSize.
               if (MathUtil2.abs(car.trackProgress - this.progress) < GameConfig.unitSize * 3.0F
                  && MathUtil2.abs(car.lateralOffset * GameConfig.unitSize - this.lateralOffset) < GameConfig.unitSize * 2.0F) {
                  car.consumeNitro();
                  MapLoader.current.addPending(this);
                  MapLoader.current.addPending(this.trail);
                  this.trail.release();
                  if (!car.manualControl) {
                     LevelData.getInstance().getMusic(30).start();
                  }

                  if (this.target != null && !this.target.manualControl) {
                     GameConfig.setFlagAj(true);
                  }

                  this.hitBullet = new EffectSprite(LevelData.getInstance().getShape(GameConfig.slotAa).clone(), car);
                  this.hitBullet.position.set(this.position);
                  this.hitBullet.position.y += 20.0F;
                  MapLoader.current.addActive(this.hitBullet);
                  // Only the first car hit is handled.
                  break;
               }
            } else if (this.target == car && car.trackProgress - this.progress >= GameConfig.unitSize * 3.0F) {
               this.target = null;
            }
         }

         // Flag 4 is recomputed on every non-expiring call from whether isInPlayerRange accepts
         // the current progress.
         if (!RaceController.current.isInPlayerRange(this.progress, 2500, 200)) {
            this.setFlag(4, false);
         } else {
            this.setFlag(4, true);
         }
      }
   }
}
