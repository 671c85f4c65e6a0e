/*
 * Script action that enables or disables its owner's render group from a stream-read boolean. It
 * skips a missing owner or group and advances the script either way.
 */
package unnamed;

public class SetEntityFlagAction extends Action {
	public boolean enabled;

	public SetEntityFlagAction() {
	}

	@Override
	public void execute(LevelData level, ActorDef data1, ScriptContext script) {
		SceneNode2 sprite = data1.getOwner();
		if (sprite != null) {
			Body body = sprite.getRenderGroup();
			if (body != null) {
				body.setEnabled(enabled);
			}
		}

		script.advance();
	}

	@Override
	public void read(DataReader reader) {
		enabled = reader.readBoolean();
	}
}
