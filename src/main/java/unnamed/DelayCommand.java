/*
 * Script action that reads one byte into delay and, when run, begins a platform session and
 * advances the script.
 */
package unnamed;

public class DelayCommand extends Action
{
	@Override
	public void execute(LevelData mA, ActorDef mB, ScriptContext mC)
	{
		Platform2.beginSession();
		mC.advance();
	}
	public DelayCommand()
	{
		delay = 0;
	}

	@Override
	public void read(DataReader in)
	{
		delay = in.readNextByte();
	}

	public int delay;
}
