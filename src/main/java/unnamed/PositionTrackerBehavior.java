package unnamed;

/**
 * Sets a particle's speed from a track evaluated at its age, plus its offset.
 */
public class PositionTrackerBehavior extends Modifier2 {

  public PositionTrackerBehavior(MotionController controller)
  {
    super(controller);
  }

  @Override
  public void init(MotionController controller)
  {
    target = controller.speed;
  }

  @Override
  public void apply(Particle particle)
  {
    // Speed = track value at the particle's age, plus the per-particle offsetX.
    float velocity = particle.offsetX;
    particle.maxSpeed = (((FloatTrack) target).evaluate(particle.age) + velocity);

  }

}
