/*
 * Holds a tile's pixel rectangle in a tile map and the texture coordinates derived from it.
 */
package unnamed;

/**
 * Describes a particular sprite image to draw, including
 * its bounds and dimensions.
 */
public class SpriteCell {

  public SpriteEntry2 tileMap;
  public short tileX;
  public short tileY;
  public short tileWidth;
  public short tileHeight;
  public boolean visible;
  public float centerX;
  public float centerY;
  public float spanX;
  public float spanY;
  public float scale;

  public SpriteCell(SpriteEntry2 tileMap, short tileX, short tileY, short tileWidth, short tileHeight, boolean visible, float scale)
  {
    this.tileMap = tileMap;
    this.tileX = tileX;
    this.tileY = tileY;
    this.tileWidth = tileWidth;
    this.tileHeight = tileHeight;
    this.visible = visible;

    // The pixel index plus half a pixel, times the map's inverse size, gives a texel centre. For
    // example, tileX 10 with invWidth 1/256 gives 10.5/256.
    centerX = (tileX + 0.5f) * tileMap.invWidth;
    centerY = (tileY + 0.5f) * tileMap.invHeight;

    // Uses size minus one, the distance between the first and last texel centres, scaled by scale.
    spanX = (tileWidth - 1) * tileMap.invWidth * scale;
    spanY = (tileHeight - 1) * tileMap.invHeight * scale;

    this.scale = scale;
  }

}
