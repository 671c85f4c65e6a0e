package unnamed;

/**
 * Integer buffer whose subclasses supply get; nextValue reads at the cursor position and then
 * advances it.
 */
public abstract class IntSequence extends CursorBuffer {
	public IntSequence(int capacity) {
        super(capacity);
    }


	public abstract int get(int index);

	public byte readByte() {
		return 2;
	}

	public int nextValue() {
        return this.get(this.position++);
    }
}
