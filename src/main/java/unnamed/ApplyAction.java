/*
 * Script action that applies its stream-read motion state to the owner's render-group body when
 * both exist, then always advances the script.
 */
package unnamed;

public class ApplyAction extends Action {
	
	public MotionState data = new MotionState();
	
	@Override
	public void execute(LevelData level, ActorDef context, ScriptContext callback) {
		SceneNode2 layout = context.getOwner();
		if (layout != null) {
			Body group = layout.getRenderGroup();
			if(group != null)
				group.setState(data);
		}
		callback.advance();
	}
	
	@Override
	public void read(DataReader reader) {
		data.readFrom(reader);
	}
}
