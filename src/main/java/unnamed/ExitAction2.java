package unnamed;

public class ExitAction2 extends Command
{

    public ExitAction2()
    {
    }

    @Override
    public void execute(LevelData world, ActorRef actor, ScriptContext context)
    {
        // Ends the script instead of advancing with next.
        context.exit();
    }

    @Override
    public void read(DataReader reader)
    {
    }
}
