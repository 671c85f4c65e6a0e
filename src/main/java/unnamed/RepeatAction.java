package unnamed;

/**
 * Runs the inherited execute repeatedly while shouldRepeat() is true, then signals completion
 * once.
 */
public class RepeatAction extends Callback2
{
	@Override
	public void reset()
	{		
		index = 0;
		// Restored on every reset.
		repeatCount = 4;
	}
	
	@Override
	public void execute(LevelData owner, ActorDef actor, Callback2 callback)
	{
		do
		{
			super.execute( owner, actor, callback );
		}
		while( shouldRepeat() );
		
		callback.complete();
	}
	
	@Override
	public void read(DataReader r)
	{		
		super.readFrom( r );
	}
}
