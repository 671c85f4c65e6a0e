package unnamed;

public class ResetAction3 extends Action
{

    public ResetAction3()
    {
    }

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context)
    {
        // Pauses the audio, then lets the script continue.
        AudioManager2.getInstance().pause();
        context.advance();
    }

    @Override
    public void read(DataReader reader)
    {
    }
}
