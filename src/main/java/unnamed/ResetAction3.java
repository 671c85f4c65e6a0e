package unnamed;

public class ResetAction3 extends Command
{

    public ResetAction3()
    {
    }

    @Override
    public void execute(LevelData world, ActorRef actor, ScriptContext context)
    {
        // Pauses input, then lets the script continue.
        Input.getInstance().pause();
        context.next();
    }

    @Override
    public void read(DataReader reader)
    {
    }
}
