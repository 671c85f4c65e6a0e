/*
 * Script action that passes a float read from data to the render group of the actor's owner. It
 * skips the call when the owner or the group is null, and always advances the script.
 */
package unnamed;

public class FloatSettingAction extends Action
{
	public float value;
	
	@Override
	public void execute(LevelData owner, ActorDef actor, ScriptContext callback)
	{
		SceneNode2 sprite = actor.getOwner();
		
		if ( sprite != null )
		{
			Body group = sprite.getRenderGroup();
			
			if ( group != null )
			{
				group.setValue( value );	
			}
		}
		
		callback.advance();
	}

	@Override
	public void read(DataReader r)
	{
		value = r.readFloat();
	}

}
