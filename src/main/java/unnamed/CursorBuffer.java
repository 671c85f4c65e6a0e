/*
 * Abstract read cursor with java.nio-style position, limit, capacity and mark; subclasses supply
 * refill and readByte. setPosition and setLimit drop a mark that would lie past the new bound, and
 * setLimit also pulls position back to the limit.
 */
package unnamed;

public abstract class CursorBuffer {
	/**
	 * -1 means no mark is set.
	 */
	public int mark = -1;
	public int position = 0;
	public int capacity;
	public int limit;

	public CursorBuffer(int capacity) {
		this.capacity = capacity;
		this.limit = capacity;
	}

	public CursorBuffer reset() {
		this.position = 0;
		this.limit = this.capacity;
		this.mark = -1;
		return this;
	}

	public final CursorBuffer setPosition(int position) {
		this.position = position;
		if (this.mark > this.position) {
			this.mark = -1;
		}
		return this;
	}

	public final CursorBuffer setLimit(int limit) {
		this.limit = limit;
		if (this.position > this.limit) {
			this.position = this.limit;
		}
		if (this.mark > this.limit) {
			this.mark = -1;
		}
		return this;
	}

	public abstract void refill();

	public final int getPosition() {
		return this.position;
	}

	public final int getLimit() {
		return this.limit;
	}

	public final CursorBuffer restoreMark() {
		this.position = this.mark;
		return this;
	}

	/**
	 * Turns written data into readable data: a position of 10 becomes limit 10 with position 0,
	 * leaving 10 remaining.
	 */
	public final CursorBuffer flip() {
		this.limit = this.position;
		this.position = 0;
		this.mark = -1;
		return this;
	}

	public final CursorBuffer rewind() {
		this.position = 0;
		this.mark = -1;
		return this;
	}

	public final int remaining() {
		return this.limit - this.position;
	}

	public abstract byte readByte();
}
