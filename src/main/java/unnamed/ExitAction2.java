package unnamed;

public class ExitAction2 extends Action
{

    public ExitAction2()
    {
    }

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context)
    {
        // Starts the enclosing list again from its first action (a RepeatAction takes it as one more round).
        context.reset();
    }

    @Override
    public void read(DataReader reader)
    {
    }
}
