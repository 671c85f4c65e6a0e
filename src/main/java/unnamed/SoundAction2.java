/*
 * Script action that stops music for mode 0, sound effects for mode 1, and both for mode 2. Other
 * modes stop nothing, and the script always advances.
 */
package unnamed;

public class SoundAction2 extends Action
{

	public int mode;

	@Override
	public void execute(LevelData owner, ActorDef actor, ScriptContext callback)
	{
		switch(mode)
		{
			case 0:
			{
				AudioManager2.getInstance().stopMusic();
				
				break;
			}
			
			case 1:
			{
				AudioManager2.getInstance().stopSfx();
				
				break;
			}
			
			case 2:
			{
				AudioManager2.getInstance().stopSfx();
				
				AudioManager2.getInstance().stopMusic();
				
				break;
			}
		}
		
		callback.advance();

	}

	@Override
	public void read(DataReader r)
	{
		mode = r.readNextByte();
	}

}
