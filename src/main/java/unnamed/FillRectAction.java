/*
 * Draws a rectangle through RenderBackend with the position, size and extra value read from script
 * data, then advances the script.
 */
package unnamed;

public class FillRectAction extends Action {
	public int width, height, x, y, extra;

	public byte kind;

	@Override
	public void execute(LevelData ctx, ActorDef e, ScriptContext context) {
		RenderBackend.getInstance().drawRect(x, y, width, height, extra);
		context.advance();
	}

	@Override
	public void read(DataReader in) {
		// Read order: the kind byte, then x, y, width, height and extra as shorts.
		this.kind = in.readNextByte();
		this.x = in.readShort();
		this.y = in.readShort();

		this.width = in.readShort();
		this.height = in.readShort();

		this.extra = in.readShort();
	}

}
