/*
 * Script action that turns the audio system on or off using a boolean read from the stream, then
 * continues the script.
 */
package unnamed;

public class SetSoundEnabledAction extends Action {
	public boolean enabled;
	
	public SetSoundEnabledAction()
	{
		enabled=true;
	}

	
	@Override
	public void execute(LevelData levelData, ActorDef actorDef, ScriptContext cb)
	{
		AudioSystem.getInstance().setEnabled(enabled);
		cb.advance();

	}


	
	@Override
	public void read(DataReader dataReader)
	{
		enabled=dataReader.readBoolean();
	}

}
