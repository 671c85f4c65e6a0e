/*
 * Packed image sheet: its material, pixel size, reciprocal size and the frames cut from it.
 */
package unnamed;

public class SpriteEntry2 {
	public short width;
	public short height;
	public float invWidth;
	public float invHeight;
	public SpriteCell[] frames;
	public Material image;

	public SpriteEntry2(String imgPath) {
		image = Material.load(imgPath);
	}

	public boolean isLoaded() {
		return image.ensureLoaded();
	}
}
