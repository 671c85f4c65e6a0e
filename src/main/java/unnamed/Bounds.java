/*
 * Mutable float rectangle with two intersection tests. hitTest truncates its fields to int and
 * defers to the static isClear, while overlaps works in floats on clipped edges.
 */
package unnamed;

public class Bounds {
	public float x;
	public float y;
	public float width;
	public float height;

	// Overflow-tolerant test whether the two rectangles intersect.
	public static boolean isClear(int x1, int y2, int width1, int width2, int height1, int height2, int x2, int y1) {
		boolean flag = false;
		// A zero or negative width1, width2, x2 or y1 gives false. As hitTest calls it, (x1, y2,
		// width1, width2) is this rectangle and (height1, height2, x2, y1) is the other. For
		// example, this (0,0,10,10) against (20,0,5,5) gives x3 = 10, neither below 0 nor above
		// 20, so false.
		if (x2 > 0 && y1 > 0 && width1 > 0 && width2 > 0) {
			int dx = x2 + height1;
			int dy = y1 + height2;
			int x3 = width1 + x1;
			int y3 = width2 + y2;
			flag = (dx < height1 || dx > x1) && (dy < height2 || dy > y2) && (x3 < x1 || x3 > height1) && (y3 < y2 || y3 > height2);
		}

		return flag;
	}

	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean hitTest(int x, int y, int width, int height) {
		int myRight = (int) this.width;
		int myBottom = (int) this.height;
		return isClear((int) this.x, (int) this.y, myRight, myBottom, x, y, width, height);
	}

	public boolean overlaps(float x2, float y2, float width2, float height2) {
		float left = MathUtil2.max(this.x, x2);
		float top = MathUtil2.max(this.y, y2);
		float right = MathUtil2.min(this.x + this.width, x2 + width2);
		float bottom = MathUtil2.min(this.y + this.height, y2 + height2);
		// The result is false only when left exceeds right or top exceeds bottom, so rectangles
		// whose edges exactly meet still count as overlapping.
		boolean hasIntersection = !(left > right) && !(top > bottom);
		float r = 0.0F;
		float b = 0.0F;
		if (hasIntersection) {
			r = right - left;
			b = bottom - top;
		}
		return hasIntersection;
	}
}
