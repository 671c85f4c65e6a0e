/*
 * Reads an optional two-curve part from a stream: an active flag, then, only when it is set, curve
 * A's keys, depth, the flip flag and a flag for an optional curve B. reset recreates a null cache
 * and rebuilds both curves.
 */
package unnamed;

public abstract class BodyPart {
	public KeyframeCurve partA;
	public KeyframeCurve partB;
	public boolean flipped;
	public float depth;
	public boolean active;
	public boolean hasPartB;
	NoiseTable cache = new NoiseTable();

	public void readFrom(DataReader reader) {
		this.active = reader.readBoolean();
		if (this.active) {
			this.partA.readKeys(reader);
			this.depth = reader.readFloat();
			this.flipped = reader.readBoolean();
			this.hasPartB = reader.readBoolean();
			if (this.hasPartB) {
				this.partB.readKeys(reader);
			}
		}
	}

	public boolean isActive() {
		return this.active;
	}

	public void reset() {
		if (cache == null) {
			cache = new NoiseTable();
		}
		this.partA.rebuild();
		this.partB.rebuild();
	}
}
