package unnamed;

/**
 * Takes no parameters; it runs the default hook and then always advances the script.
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
		ScriptHooks.runDefault();
		callback.advance();
	}
	
}
