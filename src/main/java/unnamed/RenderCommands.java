package unnamed;

/**
 * Render state/command buffer abstraction.
 */
public interface RenderCommands
{
  void flush();

  void setAlpha(float alpha);

  void setColorRect(float x, float y, float width, float height);

  void setColor(int clr);

  void moveTo(int x, int y);

  void drawScaled(int x, int y, float scale);

  void drawAt(int x, int y, int rotation);

  void drawRect(int x, int y, int width, int height);

  void drawQuad(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, CursorBuffer cursor);

  void drawRegion(int x, int y, int width, int height, int srcX, int srcY, int flags, CursorBuffer cursor);

  void drawTriangle(int x0, int y0, int x1, int y1, int x2, int y2, CursorBuffer cursor);

  void drawSprite(int x, int y, CursorBuffer context);

  void setTexture(IntSequence indices);

  void setBlend(boolean enable);

  void bindTexture(int textureId);

  void fillRect(int x, int y, int width, int height);

  void drawPolygon(int tl, int t, int a3, int r, int ll, int l, int lr, int a2, CursorBuffer cursor);

  void setMode(int mode);

  void setDepth(int depth);

  void setLayer(int layer);

  void setFlags(int flags);

}
