/*
 * Multiplies the owner's body vector by scale and writes it back, then advances the script; with
 * no owner or no body, only the advance happens. Read order is the mode byte, then the scale
 * float.
 */
package unnamed;

public class ScaleAction extends Action {
	private byte mode = 0;
	public float scale = 1.0F;

	@Override
	public void execute(LevelData ctx, ActorDef e, ScriptContext context) {
		SceneNode2 renderer = e.getOwner();

		if (renderer != null) {
			Body sprite = renderer.getRenderGroup();

			if (sprite != null) {
				Vec2 anchor = sprite.getVector();
				anchor = anchor.scale(this.scale);
				sprite.setVector(anchor);
			}

		}

		context.advance();
	}

	@Override
	public void read(DataReader in) {
		this.mode = in.readNextByte();
		this.scale = in.readFloat();
	}
}
