/*
 * Draws a level label with a font from the level's font table. When textureRefId is non-zero, the
 * label index is refreshed from the scale table on each draw. Font ids above 2 use the plain text
 * calls, and lower ids also pass originX. useClip chooses between an unclipped draw at (0, 0) and
 * a draw bound to the node's rectangle, and wrapped picks the variant that fits the text to that
 * rectangle. copy duplicates the settings and names the copy using a global counter.
 */
package unnamed;

/**
* Renders text on screen defined by string links, or a word index.
* Creation flag: 0x20
*/
public class SpriteElement extends AnimatedBounds
{
  public int originX;
  public int originY;
  public int flags;
  public int textureRefId;
  public boolean useClip;
  public int textureId;
  public int stringId;
  public boolean wrapped;
  /**
   * Raised on every copy and used in the copy's name, so successive copies get different names.
   */
  public static int instanceCounter = 0;


  public SpriteElement()
  {
    useClip = false;
    textureId = 0;
    stringId = 0;
    wrapped = false;
  }

  @Override
  public void readFrom(DataReader reader)
  {
    super.readFrom(reader);
    // The stream order is originX, flags, useClip, textureId, stringId, originY, wrapped,
    // textureRefId.
    originX = reader.readInt();
    flags = reader.readInt();
    useClip = reader.readBoolean();
    textureId = reader.readInt();
    stringId = reader.readInt();
    originY = reader.readInt();
    wrapped = reader.readBoolean();
    textureRefId = reader.readInt();
  }

  @Override
  public SceneNode2 copy()
  {
    instanceCounter++;
    SpriteElement copy = new SpriteElement();

    copyTo(copy);

    copy.originX = originX;
    copy.flags = flags;
    copy.useClip = useClip;
    copy.textureId = textureId;
    copy.stringId = stringId;
    copy.originY = originY;
    copy.wrapped = wrapped;
    copy.setLabel(makeCopyName(instanceCounter));


    return copy;
  }

  @Override
  public void loadContent()
  {
    // Requests the font for textureId ahead of drawing and discards the result.
    LevelData.getInstance().getFont(textureId);
  }

  @Override
  public void setVertices(short[] words)
  {
  }

  /**
   * Draws the text on screen with the appropriate formatting information.
   */
  @Override
  public void draw(Renderer renderer)
  {
    FontRenderer font = LevelData.getInstance().getFont(textureId);

    if (textureRefId != 0)
    {
      // This overwrites stringId itself, so the looked-up index stays in place even if
      // textureRefId is later set to zero.
      stringId = (int) LevelData.getInstance().getScale(textureRefId);
    }

    String s = LevelData.getInstance().getLabel(stringId);
    if (textureId > 2)
    {
      if (!useClip)
        renderer.drawTextAt(font, s, 0, 0, flags);
      else // Clipping
        if (wrapped)
          renderer.drawTextInRect(font, s, left, top, right, bottom);
        else
          renderer.drawText(originY, font, s, left, top, right, bottom, flags);
    }
    else
    {
      if (!useClip)
        renderer.drawTextWithColor(font, s, 0, 0, flags, originX);
      else // Clipping
        if (wrapped)
          renderer.drawTextScaled(font, s, left, top, right, bottom, originX);
        else
          renderer.drawTextColored(originY, font, s, left, top, right, bottom, flags, originX);
    }
  }

  @Override
  public int getType()
  {
    return 32;
  }
}
