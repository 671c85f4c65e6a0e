/*
 * An event slot of kind 5 holding projectile launch data, with defaults of position (0, 0), angle
 * 0, distance 5 and damping 0.7.
 */
package unnamed;

/**
 * Launches a projectile object.
 */
public class ProjectileEffect extends EventSlot
{
  public final Vec2 position;
  public float angle;
  public float maxDistance;
  public float damping;

  public ProjectileEffect()
  {
    super();
    kind = 5;
    position = new Vec2();
    position.set(0, 0);
    angle = 0;
    maxDistance = 5.0f;
    damping = 0.7f;
  }
}
