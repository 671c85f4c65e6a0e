/*
 * Script action that sets the volume of the first playing sound resource from a level variable,
 * then continues the script.
 */
package unnamed;

public class ScaleSoundAction extends Action {
	public int sourceVariable;
	
	public ScaleSoundAction()
	{
		sourceVariable=0;
		
	}

	
	@Override
	public void execute(LevelData levelData, ActorDef actorDef, ScriptContext cb)
	{

		// The variable is a percentage truncated to an int, so 75.6 gives 75 and a volume of 0.75.
		int volume=(int) levelData.getScale(sourceVariable);
		
		if(AudioManager2.musicEnabled)
		{
			for(int i=0;i< levelData.resources.length;i++)
			{
				if(levelData.resources[i]!=null)
				{
					// Every non-null resource is assumed to be a Parameters track; any other type throws
					// ClassCastException.
					Parameters snd=(Parameters)levelData.resources[i];
					if(snd.isPlaying())
					{
						snd.setVolume(volume/100.0f);
						break;
					}
				}
			}
			
			
		}
		// Reached even when music is off or nothing is playing, so the script goes on either way.
		cb.advance();
	}


	@Override
	public void read(DataReader dataReader)
	{
		sourceVariable=dataReader.readInt();
	}

}
