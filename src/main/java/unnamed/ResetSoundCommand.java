package unnamed;

public class ResetSoundCommand extends Action
{

    /**
     * Resumes audio regardless of state and then continues the sequence.
     */
    @Override
    public void execute(LevelData ld, ActorDef spriteRef, Callback2 callback)
    {
        AudioManager2.getInstance().resume();
        callback.proceed();
    }

    @Override
    public void read(DataReader reader)
    {
    }

}
