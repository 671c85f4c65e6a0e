/*
 * Draws the group's first child image, cut to a width that scales by the ratio of two level scale
 * values whose indices are countY and countX.
 */
package unnamed;

/**
 * Effects a clipped image.
 * <p>
 * Creation flag: 0x15
 */
public class ImageElement extends GroupNode {
  public boolean visible;

  public int countX, countY;


  public ImageElement()
  {
    super();
    visible = false;
  }

  @Override
  public int getType()
  {
    return 21;
  }

  @Override
  public void readFrom(DataReader reader)
  {
    super.readFrom(reader);
    visible = reader.readBoolean();
    countY = reader.readInt();
    countX = reader.readInt();
  }

  @Override
  public void draw(Renderer renderer)
  {

    // Example: scale values 30 and 60 with right 200 draw a width of 200 * 30 / 60 = 100. This is
    // integer division, so a zero value at countX divides by zero. The first child must be an
    // ImageObject for the cast to succeed.
    int width = (int) LevelData.getInstance().getScale(countY);
    int reload = (int) LevelData.getInstance().getScale(countX);
    ImageObject image = (ImageObject) getChild(0);

    // The drawn width is scaled by width / reload
    renderer.drawAlignedRegion(LevelData.getInstance().takeImage(image.imageId), 0, 0, (right * width)/reload, bottom, 0, 0, 0, 0);
  }

  @Override
  public void drawOverlay(Renderer renderer)
  {
    super.drawOverlay(renderer);
  }

}
