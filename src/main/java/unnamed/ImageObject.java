package unnamed;

import java.util.Vector;

/**
 * Bounding-box sprite that renders a bitmap with an optional animation.
 *
 * Draw modes:
 *   0 — texture drawn at the origin with (width x height)
 *   1 — tiled texture within the bounding box
 *   2 — colour-tinted texture, or a nine-patch when the colour is COLOR_KEY_BG
 *
 * instanceCount is incremented on every {@link #copy()} and used to build the copy's key.
 */
public class ImageObject extends AnimatedBounds {

	/**
	 * This is 0xFF00FF; only the low 24 bits of color are compared against it.
	 */
	public final static int COLOR_KEY_BG = 16711935;
	
	public static int instanceCount = 0;

	public int width;

	public int height;

	public int color;

	public int mode = 0;

	public int imageId = 0;

	public int imageVarId = 0;


	@Override
	public int getType() {
		return 2;
	}


	@Override
	public void readFrom(DataReader r) {
		// Base fields come first in the stream, then mode, imageId, size, colour and imageVarId.
		super.readFrom(r);
		mode = r.readNextByte();
		imageId = (int) r.readShort();
		width = r.readInt();
		height = r.readInt();
		color = r.readInt();
		imageVarId = r.readInt();
	}


	@Override
	public void draw(Renderer g) {
		// A non-zero imageVarId replaces imageId with the variable's current value on every draw.
		if (imageVarId != 0)
			imageId = (int) LevelData.getInstance().getScale(imageVarId);
		switch (mode) {
		case 0:
			g.drawTextureAt(LevelData.getInstance().takeImage(imageId), 0, 0, width,
					height);
			break;
		case 1:
			g.drawTextureTiled(LevelData.getInstance().takeImage(imageId), left, top,
					right, bottom);
			break;
		case 2:
			// The alpha byte of color is dropped and replaced by this sprite's alpha, e.g. alpha
			// 128 on 0x12FF0000 gives 0x80FF0000.
			if ((color & 0x00FFFFFF) != COLOR_KEY_BG) {
				Material img = LevelData.getInstance().takeImage(imageId);
				int c = color & 0x00FFFFFF;
				c |= (alpha << 24);
				g.drawTextureScaled(img, left, top,
						right, bottom,c);
			} else {
				g.drawNinePatch(LevelData.getInstance().takeImage(imageId), left, top, right,
						bottom);
			}
			break;
		}
	}


	@Override
	public void onPrepare() {
		if (getAnimation() != null) {
			getAnimation().position.set(getX(), getY());
			getAnimation().angle = MathUtil2.toRadians(getRotation());
			// imageId also indexes actionLists, so it must be in range there.
			Vector explist = LevelData.getInstance().actionLists[imageId];
			getAnimation().shapes.removeAllElements();
			for (int i = 0; i < explist.size(); i++) {
				ObjectState e = (ObjectState) explist.elementAt(i);
				ObjectState e2 = new ObjectState();
				// Each slot is copied so the shared list entries stay unchanged while the copy
				// gets an interpolated effect.
				e.copyTo(e2);
				e2.frame = e.frame.interpolate(getPivotX(), getPivotY(),
						getScaleX(), hasFlag(1), hasFlag(2));
				getAnimation().addShape(e2);
			}
		}
	}

	@Override
	public SceneNode2 copy() {
		// The counter is static and only grows, so every copy's key is distinct within a run.
		instanceCount++;
		ImageObject o = new ImageObject();
		super.copyTo(o);
		o.width = width;
		o.height = height;
		o.color = color;
		o.mode = mode;
		o.imageId = imageId;
		// imageVarId is not copied, so a copy keeps the imageId in effect at copy time and never
		// re-reads the variable.
		o.setLabel(makeCopyName(instanceCount));
		return o;
	}

	@Override
	public void loadContent() {
		// Loads the image without drawing it.
		LevelData.getInstance().takeImage(imageId);
	}

}
