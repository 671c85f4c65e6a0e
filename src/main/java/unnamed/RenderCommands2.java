/*
 * Extends RenderCommands with more operations, most taking an int first plus ints, flags, strings
 * or the buffer types CursorBuffer, FloatSequence and IntSequence. A few return a value, such as
 * indexOf, lookupId, count, getValue and getName.
 */
package unnamed;

public interface RenderCommands2 extends RenderCommands {
	int indexOf(int x, String y);

	void setBuffer(int x, CursorBuffer y, int z);

	void setBuffers(int x, boolean y, FloatSequence z);

	void setColor(int x, float y, float z, float w, float h);

	void setFrameBuffer(int x, int y, int z, boolean w, int h, CursorBuffer d);

	void setFrame(int x, int y, int z, boolean w, int h, int d);

	void setBounds(int x, int y, int z, int w, int h);

	void setShape(int x, int y, IntSequence z);

	int count();

	int lookupId(int x, String y);

	void setFlag(int x, int y);

	void setRange(int x, int y, int z);

	void addShape(IntSequence x);

	void setName(int x, String y);

	void setParam(int x, int y);

	void setRegion(int x, int y, int z, int w);

	void removeShape(IntSequence z);

	void setLayer(int x, int y);

	void setArea(int x, int y, int z, int w);

	void removeOne(IntSequence z);

	void setScale(int x, int y);

	void setOffset(int x, int y, int z, int w);

	void setOrder(int x, int y);

	void select(int x);

	int getValue(int x);

	void start(int x);

	void stop(int x);

	void pause(int x);

	String getName(int x);

	void remove(int x);

	void clear(int x);

	void lineWidth(float width);

	void finish();
}
