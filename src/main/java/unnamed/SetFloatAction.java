/*
 * Script action that passes a read float to the owner's render group through setValue. It skips a
 * missing owner or group and always advances the caller.
 */
package unnamed;

public class SetFloatAction extends Action {

	@Override
	public void execute(LevelData self, ActorDef actor, ScriptContext eventCaller) {
		SceneNode2  owner  = actor.getOwner();
		if ( owner != null ) {
				Body group = owner.getRenderGroup();
				if ( group != null )
					group.setValue( this.value );
		}
		eventCaller.advance();
	}

	@Override
	public void read(DataReader r) {
        this.value = r.readFloat();
    }
	
	public float value;

}
