/*
 * Float buffer on top of CursorBuffer whose add writes at the cursor and advances it; subclasses
 * supply the storage through getAt and setAt.
 */
package unnamed;

public abstract class FloatSequence extends CursorBuffer {

	public FloatSequence(int size) {
		super(size);
	}

	public abstract float getAt(int index);
	
	public FloatSequence add(float v) {
		return setAt(this.position++, v);
	}

	public abstract FloatSequence setAt(int index, float value);

	public FloatSequence addAll(FloatSequence buffer) {
		// Copies source entries from its position up to its limit via getAt; the source's cursor
		// does not move.
		for (int i = buffer.getPosition(); i < buffer.getLimit(); i++) {
			add(buffer.getAt(i));
		}
		return this;
	}

	public void setFromMatrix(Matrix4 matrix) {
		// Calls reset, then writes sixteen values with the first index varying fastest: m00, m10,
		// m20, m30, then m01 onward.
		reset();

		add(matrix.m00);
		add(matrix.m10);
		add(matrix.m20);
		add(matrix.m30);

		add(matrix.m01);
		add(matrix.m11);
		add(matrix.m21);
		add(matrix.m31);

		add(matrix.m02);
		add(matrix.m12);
		add(matrix.m22);
		add(matrix.m32);

		add(matrix.m03);
		add(matrix.m13);
		add(matrix.m23);
		add(matrix.m33);
	}

	@Override
	public byte readByte() {
		return 3;
	}
}
