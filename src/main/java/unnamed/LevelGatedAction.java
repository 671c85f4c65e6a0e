/*
 * Group node of type 22 that reads minLevel after its base data and draws through its base class
 * only while Renderer.isBlinkOn(minLevel) holds.
 */
package unnamed;

public class LevelGatedAction extends GroupNode {
	public int minLevel = 10;

	public LevelGatedAction() {
	}

	@Override
	public int getType() {
		return 22;
	}

	@Override
	public void readFrom(DataReader reader) {
		super.readFrom(reader);
		minLevel = reader.readInt();
	}

	@Override
	public void draw(Renderer g) {
		if (Renderer.isBlinkOn(minLevel)) {
			super.draw(g);
		}

	}
}
