/*
 * Rectangle scene element with corner values, a fill flag and a color. readFrom extends the
 * parent's stream fields. draw chooses the filled or outline renderer call. copy clones every
 * field under a numbered label.
 */
package unnamed;

public class RectElement extends AnimatedBounds {

	public int cornerX;

	public int cornerY;

	public boolean filled;

	public int color;
	
	/**
	 * Shared by all instances; each copy increments it, so successive copies get different label
	 * numbers.
	 */
	public static int copyCount = 0;

	public RectElement() {
		filled = false;
		color = 0;
	}

	@Override
	public int getType() {
		return 34;
	}

	@Override
	public void readFrom(DataReader data) {
		// The parent's fields come first in the stream, followed by color, fill flag and the two
		// corner values.
		super.readFrom(data);
		color = data.readInt();
		filled = data.readBoolean();
		cornerX = data.readInt();
		cornerY = data.readInt();
	}

	@Override
	public void draw(Renderer renderer) {
		// Keeps the low 24 color bits and puts alpha in the top byte: color 0x12FF0000 with alpha
		// 0x80 becomes 0x80FF0000.
		int colorWithAlpha = (color & 0xffffff) | (alpha << 24);
		if (filled) {
			renderer.drawFilledTriangles(left, top, right, bottom, cornerX, cornerY,
					colorWithAlpha);
		} else {
			renderer.drawElements(left, top, right, bottom, cornerX, cornerY, colorWithAlpha);
		}
	}

	@Override
	public SceneNode2 copy() {
		copyCount++;
		RectElement copy = new RectElement();
		// Parent fields are copied first, then this class's own values.
		super.copyTo(copy);
		copy.color = color;
		copy.filled = filled;
		copy.cornerX = cornerX;
		copy.cornerY = cornerY;
		copy.setLabel(makeCopyName(copyCount));
		return copy;
	}

}
