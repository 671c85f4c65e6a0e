/*
 * Script action that sets a stream-read boolean on the owner's render-group body if both exist,
 * then always advances the script.
 */
package unnamed;

public class BodyFlagAction extends Action {
	
	public boolean flag;
	
	@Override
	public void execute(LevelData level, ActorDef context, ScriptContext callback) {
		SceneNode2 layout = context.getOwner();
		
		if (layout != null) {
			Body group = layout.getRenderGroup();
			if(group != null)
				group.setFlag(flag);
		}
		callback.advance();
	}
	
	@Override
	public void read(DataReader reader) {
		flag = reader.readBoolean();
	}
}
