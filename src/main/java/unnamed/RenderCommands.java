/*
 * Declares the basic GL operations a backend must supply: clearing, capability toggles, texture
 * creation and upload, viewport and scissor, drawing, and pixel reads. Pixel and index data are
 * passed as CursorBuffer, and texture names are generated into an IntSequence.
 */
package unnamed;

/**
 * The GL calls that GlAdapter forwards; RenderCommands2 adds the shader, buffer and framebuffer ones.
 */
public interface RenderCommands
{
  void flush();

  void clearDepth(float depth);

  void clearColor(float red, float green, float blue, float alpha);

  void enable(int cap);

  void bindTexture(int target, int texture);

  void setTexParameterf(int target, int pname, float param);

  void drawArrays(int mode, int first, int count);

  void setViewport(int x, int y, int width, int height);

  /**
   * The parameters follow the order of the GL call of the same name, with a CursorBuffer in place
   * of a raw pointer.
   */
  void texImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, CursorBuffer pixels);

  void compressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, CursorBuffer data);

  void readPixels(int x, int y, int width, int height, int format, int type, CursorBuffer pixels);

  void drawElements(int mode, int type, CursorBuffer indices);

  void genTextures(IntSequence textures);

  void depthMask(boolean flag);

  void disable(int cap);

  void scissor(int x, int y, int width, int height);

  void texSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, CursorBuffer pixels);

  void frontFace(int mode);

  void cullFace(int mode);

  void clearBuffers(int mask);

  void depthFunc(int func);

}
