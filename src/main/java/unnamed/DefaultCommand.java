package unnamed;

/**
 * Takes no parameters; it asks the platform to close the game after this frame and then always
 * advances the script.
 */
public class DefaultCommand extends Action
{
	
	@Override
	public void read(DataReader params)
	{
	}
	
	@Override
	public void execute(LevelData level, ActorDef self, ScriptContext callback)
	{
		GraphicsFactory.getInstance().markReady();
		callback.advance();
	}
	
}
