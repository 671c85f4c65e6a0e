package unnamed;

/**
 * Runs the inherited execute repeatedly while shouldRepeat() is true, then signals completion
 * once.
 */
public class RepeatAction extends ScriptContext
{
	@Override
	public void reset()
	{		
		index = 0;
		// Unlike the base, the reset stops here and asks for one more round.
		state = 4;
	}

	public boolean shouldRepeat()
	{
		return state == 4;
	}
	
	@Override
	public void execute(LevelData owner, ActorDef actor, ScriptContext callback)
	{
		do
		{
			super.execute( owner, actor, callback );
		}
		while( shouldRepeat() );
		
		callback.advance();
	}
	
	@Override
	public void read(DataReader r)
	{		
		super.readChildren( r );
	}
}
