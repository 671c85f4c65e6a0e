/*
 * Lazily builds one shared pool of Particle objects; create supplies a new Particle each time the
 * pool needs one.
 */
package unnamed;

/**
 * Reusable particle pool
 */
public class RenderPool extends ObjectPool8 {

  /**
   * This is read only by the first getInstance call, so later changes do not resize the existing
   * pool.
   */
  public static int poolSize = 2048;
  public static RenderPool instance;

  public static RenderPool getInstance()
  {
    if (instance == null)
      instance = new RenderPool(poolSize);
    return instance;
  }

  public RenderPool(int size)
  {
    super(size);
  }

  @Override
  public ShortHolder create()
  {
    return new Particle();
  }


}
