/*
 * Group node of type 19 that clips its drawing. readFrom reads the group data, then clip x, y,
 * width and height as ints. drawNode pushes a scissor, draws the group, calls the parent draw and
 * pops the scissor again.
 */
package unnamed;

public class RectangleComponent extends GroupNode {
	public int clipX;
	public int clipY;
	public int clipWidth;
	public int clipHeight;

	@Override
	public int getType() {
		return 19;
	}

	@Override
	public void readFrom(DataReader dataReader) {
		super.readFrom(dataReader);
		this.clipX = dataReader.readInt();
		this.clipY = dataReader.readInt();
		this.clipWidth = dataReader.readInt();
		this.clipHeight = dataReader.readInt();
	}

	@Override
	public void draw(Renderer renderer) {
		// The clip origin comes from getX and getY, while its size comes from clipWidth and
		// clipHeight.
		renderer.setClip((int) this.getX(), (int) this.getY(), this.clipWidth,
				this.clipHeight);
	}

	@Override
	public void drawNode(Renderer renderer) {
		renderer.pushScissor();
		super.drawNode(renderer);
		super.draw(renderer);
		renderer.popScissor();
	}
}
