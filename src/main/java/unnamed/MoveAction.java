/*
 * Script action that shifts the running rope world's physics root by an offset and then advances
 * the script, even when no game or rope exists. Game.instance must be a RopeWorld or the cast
 * fails.
 */
package unnamed;

public class MoveAction extends Action {
	/**
	 * Static and shared by every instance, so its value only holds until the next mode 1 execute.
	 */
	public static Vec2 sharedVec = new Vec2();
	public Vec2 vec = new Vec2();
	public byte flagA = 0;
	public byte mode = 0;

	@Override
	public void execute(LevelData data, ActorDef mover, ScriptContext script) {
		RopeWorld game = (RopeWorld) Game.instance;
		if (game != null) {
			Physics rootSprite = game.rope;
			if (rootSprite != null) {
				switch (mode) {
				case 0:
					rootSprite.applyOffset(vec);
					break;
				// A zero component gives an offset of 0 instead of reading index 0; vec (4, 0)
				// gives (getScale(4), 0). Modes other than 0 and 1 apply no offset.
				case 1:
					// non-zero components are indices into the level's scaled values
					float x = vec.x != 0 ? data.getScale((int) vec.x) : 0;
					float y = vec.y != 0 ? data.getScale((int) vec.y) : 0;

					sharedVec.set(x, y);
					rootSprite.applyOffset(sharedVec);

					break;
				}
			}
		}

		script.advance();

	}

	@Override
	public void read(DataReader reader) {
		// The stream order is flagA, mode, x, y.
		flagA = reader.readNextByte();
		mode = reader.readNextByte();
		vec.x = reader.readFloat();
		vec.y = reader.readFloat();
	}
}
