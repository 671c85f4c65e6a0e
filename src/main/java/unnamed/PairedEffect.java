package unnamed;

/**
 * Establishes a link between two points/sprites in the scene.
 */
public class PairedEffect extends EventSlot {
  public float radius;
  public Element startPoint;
  public Element endPoint;

  public PairedEffect()
  {
    super();
    // Kind code 6 identifies this slot type; both end points start out null.
    kind = 6;
    startPoint = null;
    endPoint = null;
  }
}
