/*
 * Type-7 scene node that stores a polyline as parallel short coordinate arrays and draws one
 * textured segment of the given thickness between each consecutive point pair.
 */
package unnamed;

public class PolylineNode extends SceneNode2 {
	public int thickness = 0;
	public short pointCount;
	public short[] xs;
	public short[] ys;

	public int getType() {
		return 7;
	}

	public void readFrom(DataReader r) {
		super.readFrom(r);
		this.thickness = r.readInt();
		this.pointCount = r.readShort();
		this.xs = r.readShortArray();
		this.ys = r.readShortArray();
	}

	public void draw(Renderer dc) {
		// Starting at 1 gives pointCount - 1 segments, e.g. 3 points draw 2; both arrays need at
		// least pointCount entries.
		for (int i = 1; i < this.pointCount; i++) {
			dc.drawTexturedRect(this.xs[i], this.ys[i], this.xs[(i - 1)],
					this.ys[(i - 1)], thickness);
		}
	}

	public void setVertices(short[] selected) {

	}

	public SceneNode2 copy() {
		instanceCount += 1;
		PolylineNode r = new PolylineNode();
		super.copyTo(r);
		r.thickness = thickness;
		r.setLabel(makeCopyName(instanceCount));

		r.pointCount = pointCount;
		// The coordinate arrays are shared with the copy, so edits through one node change both.
		r.xs = xs;
		r.ys = ys;

		return r;
	}

	public static int instanceCount = 0;

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void setFlagged(int flag, boolean flagged) {

	}

	@Override
	public boolean isSelectable() {
		return false;
	}

}
